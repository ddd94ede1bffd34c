/*
 * A debug settings screen that shows the stored subscription state and lets the user switch pro
 * status, all-sessions-listened and a minutes-instead-of-days mode through a presenter.
 * onViewCreated fills the purchase labels from shared preferences and wires each switch to the
 * presenter. It also makes each row flip its switch and asks the presenter to push current values
 * back through the set methods. When the current user has a non-zero last-usage time, a Timer
 * refreshes counters every second on the UI thread. initDependencies injects and attaches the
 * presenter, and onDestroyView detaches it, releases the component and cancels the timer.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseFragment
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.home.fragments.preferences.debug.di.DebugComponent
import com.belvevio.relaxandletgo.utils.TimeUtil
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.belvevio.relaxandletgo.utils.secToDays
import com.belvevio.relaxandletgo.utils.secToHours
import com.belvevio.relaxandletgo.visible
import kotlinx.android.synthetic.main.fragment_debug.view.*
import org.jetbrains.anko.sdk27.coroutines.onClick
import timber.log.Timber
import java.util.Timer
import java.util.TimerTask
import javax.inject.Inject

class DebugFragment : BaseFragment(), DebugContract.View
{
	companion object
	{
		// Returns a fragment with an empty arguments bundle, so arguments is non-null from the
		// start.
		fun newInstance(): DebugFragment
		{
			return DebugFragment().apply {
				arguments = Bundle()
			}
		}
	}

	@Inject
	lateinit var presenter: DebugContract.Presenter

	// One Timer per fragment instance, cancelled in onDestroyView; a cancelled java.util.Timer
	// cannot schedule tasks again.
	private val timer = Timer()

	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
		return inflater.inflate(R.layout.fragment_debug, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		view.toolbar.setNavigationIcon(R.drawable.ic_arrow_white)
		view.toolbar.setNavigationOnClickListener {
			activity?.onBackPressed()
		}

		ViewUtil.setStatusBarColor(activity,R.color.colorStatusBar)

		// The stored SKU picks the status text; any value other than the three listed SKUs gets
		// the no-subscription message.
		when (HYPSharedPreferences.getCurrentSku(requireContext()))
		{
			"sub_monthly"  -> { view.tvPurchasesStatus.text = "Current subscription is MONTHLY" }
			"sub_yearly"   -> { view.tvPurchasesStatus.text = "Current subscription is YEARLY" }
			"sub_lifetime" -> { view.tvPurchasesStatus.text = "Current subscription is LIFETIME" }
			else -> { view.tvPurchasesStatus.text = "You don`t have any subscription :(" }
		}

		// The remove action and the purchase time are offered only for the lifetime SKU; for every
		// other SKU both views are hidden.
		if(HYPSharedPreferences.getCurrentSku(requireContext()) == "sub_lifetime")
		{
			view.tvRemoveSub.onClick {
				presenter.removeCurrentSub()
			}

			view.tvPurchaseTime.text = "Purchase time - ${TimeUtil.msToFormat(HYPSharedPreferences.getCurrentSkuTime(requireContext()), "EEEE MMMM d, yyyy HH:mm")}"
		} else {
			view.tvRemoveSub.gone()
			view.tvPurchaseTime.gone()
		}

		if (isViewAttached())
		{
			// Called before the switch listeners exist, so if the presenter calls the set methods
			// right away, those values reach the switches without being echoed back to the
			// presenter.
			presenter.viewIsReady()
			view.scPro.setOnCheckedChangeListener { compoundButton, isEnabled ->
				presenter.changeIsPro(isEnabled)
			}

			view.scAllSessionListened.setOnCheckedChangeListener { compoundButton, isEnabled ->
				presenter.changeAllSessionsListened(isEnabled)
			}

			view.scChangeDaysToMinutesAchievements.setOnCheckedChangeListener { compoundButton, isEnabled ->
				presenter.changeDaysToMinutes(isEnabled)
			}

			// Each row only flips its switch, which then fires that switch's listener, so tapping
			// the row and tapping the switch both reach the presenter.
			view.llPro?.setOnClickListener {
				view.scPro.isChecked = !view.scPro.isChecked
			}

			view.llAllSessionListened.setOnClickListener {
				view.scAllSessionListened.isChecked = !view.scAllSessionListened.isChecked
			}

			view.llChangeDaysToMinutesAchievements.setOnClickListener {
				view.scChangeDaysToMinutesAchievements.isChecked = !view.scChangeDaysToMinutesAchievements.isChecked
			}

			Timber.d("(App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0) ${App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0}")

			// Refresh the time-since-last-use counters once per second
			if(App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0 != 0L)
			{
				// The task runs on the Timer's background thread and reads the minutes-mode
				// preference on each tick, so changing that mode alters the labels within a second
				// without rescheduling; views are touched only inside runOnUiThread.
				val timerTask: TimerTask = object : TimerTask() {
					override fun run() {
						if(HYPSharedPreferences.getChangeDaysToMinutes(requireContext()))
						{
							requireActivity().runOnUiThread {
								// The code treats lastUsageAppTime as epoch seconds, e.g. a last
								// use 90 seconds ago shows 90.
								val currentTime =  System.currentTimeMillis() / 1000
								val countSecondsSinceUse = (currentTime - (App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0))
								Timber.d("(App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0) ${App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0}")
								view.tvCountSecDays?.text = "Count consecutive seconds - $countSecondsSinceUse"
								view.tvConsecutive?.text = "Count consecutive minutes ${App.dbHelper?.getCurrentUser()?.countOfConsecutiveDays ?: 0}"
							}
						} else {
							requireActivity().runOnUiThread {
								// The same seconds difference goes through secToHours and
								// secToDays, each from its own clock reading.
								val countHoursSinceUse = ((System.currentTimeMillis() / 1000) - (App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0)).secToHours()
								val countDaySinceUse = ((System.currentTimeMillis() / 1000) - (App.dbHelper?.getCurrentUser()?.lastUsageAppTime ?: 0)).secToDays()
								view.tvCountSecDays?.text = "Count consecutive hours - $countHoursSinceUse, days - $countDaySinceUse"
								view.tvConsecutive?.text = "Count consecutive days ${App.dbHelper?.getCurrentUser()?.countOfConsecutiveDays ?: 0}"
							}
						}
					}
				}

				// Zero delay gives an immediate first update, then one every 1000 ms.
				timer.schedule(timerTask, 0, 1000)
			}
		}

		// The debug options are unlocked by a fixed password, otherwise the screen is closed
		view.btnConfirmPass.setOnClickListener {
			if(view.etPass.text.toString() == "mova")
			{
				view.llMainCont.visible()
				view.llPassword.gone()
				showProgress()
				// After a 700 ms delay with progress shown, the three rows are marked clickable
				// and progress is hidden.
				postDelayed(700){
					view.llPro?.isClickable = true
					view.llAllSessionListened?.isClickable = true
					view.llChangeDaysToMinutesAchievements?.isClickable = true
					hideProgress()
				}
			} else
			{
				// A wrong entry closes the screen instead of allowing another try.
				activity?.onBackPressed()
			}
		}
	}

	override fun setScore(score: Int)
	{
		// The set methods use view!!, so the presenter may call them only while the fragment's
		// view exists.
		view!!.tvCountScore.text = "Current score $score pts"
	}

	override fun setIsPro(isEnabled: Boolean) {
		view!!.scPro.isChecked = isEnabled
	}

	override fun setDaysToMinutes(isEnabled: Boolean) {
		view!!.scChangeDaysToMinutesAchievements.isChecked = isEnabled
	}

	override fun setAllSessionsListened(isEnabled: Boolean)
	{
		view!!.scAllSessionListened.isChecked = isEnabled
	}

	override fun initDependencies()
	{
		(getApp(requireContext()).componentsHolder.getViewComponent(javaClass) as DebugComponent?)?.inject(this)
		// Must follow the inject call, because presenter is a lateinit filled by it.
		presenter.attachView(this)
	}

	override fun onDestroyView()
	{
		// The presenter is notified and detached before the component is released and before the
		// timer is stopped.
		presenter.onViewDestroy()
		presenter.deattachView()
		getApp(requireContext()).componentsHolder.releaseViewComponent(javaClass)
		super.onDestroyView()

		timer.cancel()
	}

}
