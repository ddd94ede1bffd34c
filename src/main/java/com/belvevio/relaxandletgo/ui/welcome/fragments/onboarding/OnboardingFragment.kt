/*
 * Shows the onboarding screen: on view creation it records the first launch, sets a flag in
 * DataHolder, colours the status bar and wires a three-page pager whose selected page drives the
 * dots indicator and the title text. The sign-up button, the close icon, the sign-in link and the
 * return from the app settings screen all end in WelcomeActivity.replaceFragment with a freshly
 * prepared sign-up fragment, and the link sets showSignInOnOpen on it first. Every handler casts
 * the host to WelcomeActivity, so the fragment must be attached to that activity.
 */
package com.belvevio.relaxandletgo.ui.welcome.fragments.onboarding

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.text.toSpannable
import androidx.fragment.app.Fragment
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.ui.welcome.WelcomeActivity
import com.belvevio.relaxandletgo.utils.DataHolder
import com.belvevio.relaxandletgo.utils.RequestCodes
import com.belvevio.relaxandletgo.utils.ViewUtil
import com.mazenrashed.dotsindicator.DotsIndicator

class OnboardingFragment : Fragment() {

    /**
     * Built in onViewCreated and then assigned to bottomText; reading it before that throws, as
     * with any lateinit property.
     */
    private lateinit var signInSpannable: Spannable

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_onboarding, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // These writes run every time the view is created, not only the first time the fragment
        // appears.
        HYPSharedPreferences.setFirstLaunch(requireContext())
        DataHolder.put("show subscriptions", true)

        ViewUtil.setStatusBarColor(
            activity,
            R.color.colorStatusBar
        )

        // Plain prefix text followed by a clickable sign-in span; SPAN_EXCLUSIVE_EXCLUSIVE stops
        // text inserted at either edge of the span from becoming part of the link.
        signInSpannable = SpannableStringBuilder()
            .append(getString(R.string.already_have_an_account) + " ")
            .append(getString(R.string.sign_in), object : ClickableSpan() {
                override fun onClick(widget: View) {
                    // The flag is set before replaceFragment, so the new fragment already carries
                    // it when it is shown.
                    val activity = requireActivity() as WelcomeActivity
                    val signUpFragment = activity.prepareSignUpFragment()
                    signUpFragment.showSignInOnOpen = true
                    activity.replaceFragment(signUpFragment)
                }
            }, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .toSpannable()

        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan, and
        // the sign-in link would not respond.
        requireView().findViewById<TextView>(R.id.bottomText).movementMethod = LinkMovementMethod.getInstance()
        requireView().findViewById<TextView>(R.id.bottomText).text = signInSpannable

        // Starts the dots at page 0 to match setCurrentItem(0) below; later changes come from
        // onPageSelected.
        requireView().findViewById<DotsIndicator>(R.id.dotsIndicator).setDotSelection(0)

        // The listener is added after setCurrentItem(0), so it reacts only to page changes made
        // after setup.
        requireView().findViewById<ResizableViewPager>(R.id.viewPager).setAdapter(getPagerAdapter())
        requireView().findViewById<ResizableViewPager>(R.id.viewPager).setCurrentItem(0)
        requireView().findViewById<ResizableViewPager>(R.id.viewPager).addOnPageChangeListener(getOnPageChangeListener())

        requireView().findViewById<CardView>(R.id.bottomButton).setOnClickListener(this::onSignUpClick)

        requireView().findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            val activity = requireActivity() as WelcomeActivity
            activity.replaceFragment(
                activity.prepareSignUpFragment()
            )
        }
    }

    /**
     * Click handler for bottomButton, passed as a method reference; the view argument is ignored.
     */
    private fun onSignUpClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val activity = requireActivity() as WelcomeActivity
        activity.replaceFragment(
            activity.prepareSignUpFragment()
        )
    }

    /**
     * Opens the system app-details settings; the "package" URI built from this app's packageName
     * selects the app, and the request code lets onActivityResult recognise the return.
     */
    private fun onTurnOnNotificationClick(@Suppress("UNUSED_PARAMETER") view: View) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        intent.data = Uri.fromParts("package", requireActivity().packageName, null)
        startActivityForResult(intent, RequestCodes.REQUEST_CODE_OPEN_SETTINGS)
    }

    /**
     * The platform settings screen returns no result, so any result code for the settings request
     * moves on to sign-up.
     */
    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Results for any other request code get no handling here beyond the superclass call
        // above.
        if (requestCode == RequestCodes.REQUEST_CODE_OPEN_SETTINGS) {
            val activity = requireActivity() as WelcomeActivity
            activity.replaceFragment(
                activity.prepareSignUpFragment()
            )
        }
    }

    /**
     * Creates a new adapter over three fixed item layouts; each page's inflated view also serves
     * as the key object that ViewPager tracks.
     */
    private fun getPagerAdapter(): PagerAdapter {
        return object : PagerAdapter() {

            private val itemsLayouts = arrayOf(
                R.layout.item_onboarding_1,
                R.layout.item_onboarding_2,
                R.layout.item_onboarding_3
            )

            override fun getCount(): Int = itemsLayouts.size

            /**
             * An identity check is enough because instantiateItem returns the inflated view itself
             * as the key.
             */
            override fun isViewFromObject(view: View, item: Any): Boolean = (view == item)

            @Suppress("DEPRECATION")
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = LayoutInflater.from(requireContext()).inflate(
                    itemsLayouts[position],
                    container,
                    false
                )
                // Overrides the inflated params with MATCH_PARENT width and WRAP_CONTENT height,
                // so each page's height comes from its content, which ResizableViewPager measures
                // to size itself.
                item.layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                // ViewPager expects the page to be added to the container here; destroyItem
                // removes the same view.
                container.addView(item)
                return item
            }

            override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
                container.removeView(item as View)
            }

        }
    }

    /**
     * Only onPageSelected does work; the scroll callbacks are left empty.
     */
    private fun getOnPageChangeListener(): ViewPager.OnPageChangeListener {
        return object : ViewPager.OnPageChangeListener {
            @Suppress("RedundantOverride")
            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {
            }

            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageSelected(position: Int) {
                requireView().findViewById<DotsIndicator>(R.id.dotsIndicator).setDotSelection(position)
                // Positions follow the itemsLayouts order; a position above 2 would leave the
                // title unchanged.
                when (position) {
                    0 -> {
                        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.welcome_to_belvevio)
                    }
                    1 -> {
                        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.unlock_your_subconscious_mind)
                    }
                    2 -> {
                        requireView().findViewById<TextView>(R.id.tvTitle).text = getString(R.string.break_Free_to_a_new_you)
                    }
                }
            }
        }
    }

}
