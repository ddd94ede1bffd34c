/*
 * Shows the current user's saved reminders in a two-column grid followed by an add tile, and
 * deletes a reminder after a long press and confirmation. The fragment and its adapter share one
 * list whose last element is the add tile. onViewCreated loads the stored reminders and then
 * appends that tile, and addNewItem and the click handlers rely on it staying last. Deleting
 * updates the list, the stored user, the Firebase-backed repo and the scheduled alarm.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.model.Reminder
import com.belvevio.relaxandletgo.service.ReminderReceiver
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.di.RemindersComponent
import com.belvevio.relaxandletgo.utils.RvItemClickSupport
import com.belvevio.relaxandletgo.utils.ViewUtil
import javax.inject.Inject

class RemindersFragment : BaseFragment() {

    companion object {
        fun newInstance() = RemindersFragment().apply {
            this.arguments = Bundle()
        }
    }

    var adapter: RemindersAdapter? = null

    @Inject
    lateinit var firebaseUsersRepo: FirebaseUsersRepo

    /**
     * Called when the add tile is tapped; if it is left null, the tap does nothing.
     */
    var onAddClickListener: (() -> Unit)? = null
    /**
     * Passed to the adapter as the same object, so changes here show up in the grid once the
     * adapter is notified.
     */
    val list: ArrayList<Reminder> = arrayListOf()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_reminders, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<Toolbar>(R.id.toolbar).apply {
            setNavigationIcon(R.drawable.ic_arrow_white)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }
        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
        initAdapter()
        setReminderFromDB()
        addAddReminderItem()
    }

    /**
     * Inserts before the add tile. With two reminders and the tile (size 3), the new one goes to
     * index 2 and the tile moves to 3, which is the new size 4 minus 2. The list must already hold
     * the tile, or the index is -1 and add throws.
     */
    fun addNewItem(reminder: Reminder) {
        list.add(list.size - 1, reminder)
        adapter?.notifyItemInserted(list.size - 2)
    }

    private fun initAdapter() {
        adapter = RemindersAdapter(list)
        requireView().findViewById<RecyclerView>(R.id.rvReminders).layoutManager = GridLayoutManager(context, 2)
        requireView().findViewById<RecyclerView>(R.id.rvReminders).adapter = adapter
        RvItemClickSupport.addTo(requireView().findViewById<RecyclerView>(R.id.rvReminders)).setOnItemClickListener { _, position, _ ->
            // The last item is the "add reminder" tile
            adapter?.list?.let {
                if (position == it.size - 1) {
                    onAddClickListener?.invoke()
                }
            }
        }
        // The Yes callback looks up the reminder at this position when it runs. Returning true
        // consumes the long press.
        RvItemClickSupport.addTo(requireView().findViewById<RecyclerView>(R.id.rvReminders)).setOnItemLongClickListener { _, position, _ ->
            // The "add reminder" tile is not a reminder to delete
            if (position == list.size - 1) return@setOnItemLongClickListener false
            CommonDialogs.showInfoDialog(context, getString(R.string.alert), getString(R.string.delete_reminder),
                getString(R.string.yes), getString(R.string.no), false, { removeAlarm(list[position].id) }, {})
            true
        }
    }

    /**
     * The id must be in the list, because indexOfFirst returns -1 otherwise and removeAt throws.
     * To cancel the alarm, the PendingIntent must match the one used when scheduling it: the same
     * receiver Intent with the id as request code.
     */
    fun removeAlarm(id: Long) {
        val pos = list.indexOfFirst { it.id == id }
        list.removeAt(pos)
        adapter?.notifyItemRemoved(pos)

        val user = App.dbHelper?.getCurrentUser()
        user?.reminders?.removeAll { it.id == id }
        App.dbHelper?.saveCurrentUser(user)
        firebaseUsersRepo.updateCurrentUserInfo()

        val alarmIntent = Intent(context, ReminderReceiver::class.java)
        // Android 12 and later require a mutability flag, so newer versions get FLAG_IMMUTABLE.
        val flag = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT else
            PendingIntent.FLAG_IMMUTABLE
        val pendingIntent = PendingIntent.getBroadcast(context, id.toInt(), alarmIntent, flag)
        val alarmManager: AlarmManager? = context?.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        alarmManager?.cancel(pendingIntent)
    }

    private fun setReminderFromDB() {
        // A missing user or reminder list loads nothing. A re-created view loads the list afresh,
        // not on top of the old entries.
        list.clear()
        list.addAll(App.dbHelper?.getCurrentUser()?.reminders ?: arrayListOf())
    }

    /**
     * The tile is a blank Reminder whose type selects the add layout. The full refresh also
     * displays the reminders just loaded.
     */
    private fun addAddReminderItem() {
        list.add(Reminder().apply {
            this.type = RemindersAdapter.VIEW_TYPE_ADD
        })
        adapter?.notifyDataSetChanged()
    }

    override fun initDependencies() {
        // If the holder has no RemindersComponent, nothing is injected, and reading
        // firebaseUsersRepo later throws.
        val component = getApp(requireActivity()).componentsHolder.getViewComponent(this::class.java) as RemindersComponent?
        component?.inject(this)
    }

    override fun onDestroyView() {
        getApp(requireActivity()).componentsHolder.releaseViewComponent(this::class.java)
        super.onDestroyView()
    }
}
