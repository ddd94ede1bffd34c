/*
 * Screen for creating a reminder. Tapping the time row opens a time picker, which writes the
 * formatted time into tvTime. The create button combines that text with the day held in
 * dateFormatted into a time, moving it to the next day if that time has passed. It then builds a
 * Reminder, adds it to the stored current user, calls the Firebase repo, and sets an exact alarm
 * that broadcasts to ReminderReceiver. The injected component is looked up by this class in
 * initDependencies and released in onDestroyView.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.domain.firebase_tracking.FirebaseUsersRepo
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.model.RealmUserModel
import com.belvevio.relaxandletgo.model.Reminder
import com.belvevio.relaxandletgo.service.ReminderReceiver
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.RemindersAdapter
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.reminders.addReminders.di.AddRemindersComponent
import com.belvevio.relaxandletgo.utils.DateUtil
import com.belvevio.relaxandletgo.utils.TimeUtil
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog
import com.wdullaer.materialdatetimepicker.time.TimePickerDialog.OnTimeSetListener

import java.util.Calendar
import java.util.Date

import javax.inject.Inject

import kotlinx.android.synthetic.main.fragment_add_new_reminder.*

import org.jetbrains.anko.textColor

import timber.log.Timber

class AddNewReminderFragment : BaseFragment() {

    @Inject
    lateinit var firebaseUsersRepo: FirebaseUsersRepo

    companion object {
        /**
         * Returns a new fragment with an empty arguments bundle.
         */
        fun newInstance(): AddNewReminderFragment {
            return AddNewReminderFragment().apply {
                arguments = Bundle().apply {

                }
            }
        }
    }

    /**
     * Hour (0–23) from the most recent time picked in the dialog.
     */
    var hours = 0


    /**
     * Receives the new reminder after it is saved and scheduled, just before the screen closes.
     */
    var onCreateClickListener: ((Reminder) -> Unit)? = null
    /**
     * Set once when the fragment is created. The saved reminder uses this day together with the
     * picked time, or the next day when that time has passed.
     */
    var dateFormatted = DateUtil.getDateStringByFormat("dd/MM/yyyy", DateUtil.getTodayDate())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_new_reminder, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
        toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        ViewUtil.setStatusBarColor(activity, R.color.colorStatusBar)
        btnCreate.setOnClickListener {
            // Continues only when tvTime no longer reads "Enter Time" and the reminder text is
            // non-empty. Otherwise an alert asks for all fields.
            if (tvTime.text.toString() != "Enter Time" && etReminderText.text.toString().isNotEmpty()) {
                // The pattern adds the same time postfix from TimeUtil that the picker used to
                // format tvTime, so the text is parsed the way it was written.
                val time: Date = DateUtil.getDateByFormat(
                    "dd/MM/yyyy ${TimeUtil.getTimePostfix(context)}",
                    dateFormatted + " " + tvTime.text
                )

                Timber.d("set time $dateFormatted ${tvTime.text}")
                // A time of day already past is set for the next day
                val at = Calendar.getInstance().also { it.time = time; if (time.before(Date())) it.add(Calendar.DATE, 1) }

                val reminder = Reminder().apply {
                    type = RemindersAdapter.VIEW_TYPE_ITEM
                    // Epoch seconds. createReminder also turns this into the PendingIntent request
                    // code, so reminders created in different seconds get separate alarms.
                    id = (System.currentTimeMillis() / 1000)
                    name = etReminderText.text.toString()
                    // If 08:00 is picked at 09:30, the parsed time is before now, so one day is
                    // added and the alarm fires at 08:00 the next day.
                    timeMs = at.timeInMillis
                }

                // With no current user, nothing is stored, but the alarm below is still set.
                val currentUser: RealmUserModel? = App.dbHelper?.getCurrentUser()
                currentUser?.reminders?.add(reminder)
                App.dbHelper?.saveCurrentUser(currentUser)
                firebaseUsersRepo.updateCurrentUserInfo()

                createReminder(reminder = reminder)

                onCreateClickListener?.invoke(reminder)
                activity?.onBackPressed()
            } else {
                showInfo(
                    getString(R.string.alert),
                    getString(R.string.please_enter_all_fields),
                    onOk = {}
                )
            }
        }
        llTime.setOnClickListener {
            // The dialog opens at the current hour and minute and follows the device's 24-hour
            // setting.
            val dpd =
                TimePickerDialog.newInstance(OnTimeSetListener { view, hourOfDay, minute, second ->
                    hours = hourOfDay
                    // The input is built without padding, so 08:05 arrives as "8:5" and is
                    // converted from the HH:mm pattern to the display format.
                    tvTime.text =
                        TimeUtil.convertFormatToFormatWithoutAnyTimezones(
                            "HH:mm",
                            TimeUtil.getTimePostfix(context),
                            "$hourOfDay:$minute"
                        )
                    // A picked time is shown larger and in the dark text color.
                    tvTime.textSize = 24f
                    context?.apply {
                        val textColor = ContextCompat.getColor(this, R.color.textColorDark)
                        tvTime.textColor = textColor
                    }

                }, Calendar.getInstance().get(Calendar.HOUR_OF_DAY), Calendar.getInstance().get(
                    Calendar.MINUTE
                ), DateFormat.is24HourFormat(context)
                )
            // The dialog is shown only while a fragment manager is available.
            fragmentManager?.let {
                dpd.show(it, "TimePickerDialog")
            }
        }

    }

    private fun createReminder(reminder: Reminder){
        val systemService = (context?.getSystemService(Context.ALARM_SERVICE)) as AlarmManager
        // The broadcast carries only the reminder name, under REMINDER_TEXT.
        val intent = Intent(context, ReminderReceiver::class.java).apply {
            putExtra(ReminderReceiver.REMINDER_TEXT, reminder.name)
        }

        // Up to API 30, FLAG_UPDATE_CURRENT replaces the extras of an existing PendingIntent with
        // the same request code. Newer versions use FLAG_IMMUTABLE.
        val flags = if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.R) PendingIntent.FLAG_UPDATE_CURRENT else PendingIntent.FLAG_IMMUTABLE
        // The seconds-based id is converted to Int to serve as the request code.
        val pendingIntent = PendingIntent.getBroadcast(context, reminder.id.toInt(), intent, flags)

        // From API 23, setExactAndAllowWhileIdle lets the alarm fire during Doze. Older versions
        // use setExact.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            systemService.setExactAndAllowWhileIdle(
                AlarmManager.RTC_WAKEUP,
                reminder.timeMs, pendingIntent
            )

        } else {
            systemService.setExact(
                AlarmManager.RTC_WAKEUP,
                reminder.timeMs, pendingIntent
            )
        }
    }

    override fun onResume() {
        super.onResume()
        // Clears the reminder text every time the screen resumes.
        etReminderText.setText("")
    }

    /**
     * If no component is registered for this class, the cast gives null and no injection happens.
     */
    override fun initDependencies() {
        (getApp(requireActivity()).componentsHolder.getViewComponent(
            AddNewReminderFragment::class.java
        ) as AddRemindersComponent?)
            ?.also { component ->
                component.inject(this)
            }
    }

    override fun onDestroyView() {
        // Releases the component registered for this class before the view is torn down.
        getApp(requireActivity()).componentsHolder.releaseViewComponent(AddNewReminderFragment::class.java)
        super.onDestroyView()
    }


}
