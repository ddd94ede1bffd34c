/*
 * Shows the end-of-session screen: a description naming the finished session pack, the user's
 * achievement level, an unlock offer with the monthly price, and a prompt to rate the app.
 * Dependencies come from a SessionFinishComponent held in the app's componentsHolder.
 * initDependencies must inject billingRepository before initUI reads it, or the lateinit access
 * throws. initUI first wires the buttons, then setUserLevel fills the texts, and last the billing
 * callback is set and purchase info is requested.
 */
package com.belvevio.relaxandletgo.ui.session_finish

import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.BaseActivity
import com.belvevio.relaxandletgo.domain.biling.BillingRepository
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.eventBus.OnClickUnlockPotentialFinishSessionScreen
import com.belvevio.relaxandletgo.model.AchievementsLevels
import com.belvevio.relaxandletgo.ui.CommonDialogs
import com.belvevio.relaxandletgo.ui.session_finish.di.SessionFinishComponent
import com.belvevio.relaxandletgo.utils.CommunicateUtil
import com.belvevio.relaxandletgo.utils.CurrencyUtils
import com.belvevio.relaxandletgo.getApp
import com.belvevio.relaxandletgo.gone
import com.belvevio.relaxandletgo.glideResize
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_session_finished.*
import org.greenrobot.eventbus.EventBus
import org.jetbrains.anko.appcompat.v7.navigationIconResource
import org.jetbrains.anko.sdk27.coroutines.onClick
import timber.log.Timber

class SessionFinishedActivity : BaseActivity() {

    @Inject
    lateinit var billingRepository: BillingRepository

    override fun initUI(savedInstanceState: Bundle?) {
        setSupportActionBar(findViewById(R.id.toolbarSessionFinish))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        toolbarSessionFinish.navigationIconResource = R.drawable.ic_arrow_white
        toolbarSessionFinish.setNavigationOnClickListener { finish() }
        btnSessionFinishUnlock.onClick {
            // HomeActivity, under this screen and still registered, opens the purchase screen.
            EventBus.getDefault().post(OnClickUnlockPotentialFinishSessionScreen())
            finish()
        }
        tvSessionFinishLater.onClick { finish() }
        // The prompt comes back on every finish screen until the user taps rate, because
        // cancelling leaves the flag unset.
        if (!HYPSharedPreferences.getIsUserWriteReview(applicationContext)) {
            CommonDialogs.showInfoDialog(
                this, getString(R.string.rate_app_title), getString(R.string.rate_app),
                getString(R.string.rate_now), getString(R.string.cancel),
                false, onOk = {
                    CommunicateUtil.openGooglePlayLinkThisApp(applicationContext)
                    HYPSharedPreferences.setIsUserWriteReview(applicationContext, true)
                },
                onCancel = {})

        }
        setUserLevel()
        // The callback is assigned before getInfoAboutPurchases is called, so the result has a
        // handler. Only the sub_monthly item changes the policy text.
        billingRepository.onGotPurchasesDetails = { purchasesList ->
            Timber.d("onGotPurchasesDetails")
            purchasesList?.forEach {
                if (it.sku == "sub_monthly") {
                    // priceAmountMicros counts millionths of the currency unit, so 4990000 becomes
                    // 4.99 after the symbol. A whole price such as 5000000 prints as 5.0.
                    val price = CurrencyUtils.getCurrencySymbol(it.priceCurrencyCode) +
                            (it.priceAmountMicros / 1000000.0).toString()
                    tvSessionPolicy.text =
                        getString(R.string.session_finish_privacy_policy) + " $price / mo."
                }
            }
        }
        billingRepository.getInfoAboutPurchases()
    }

    private fun setUserLevel() {
        // An absent extra or a failing read leaves sessionName null.
        val sessionName: String? = try {
            intent.getStringExtra("session_pack_name")
        } catch (e: Exception) {
            null
        }
        val descriptionText = SpannableString("${sessionName} ${getString(R.string.session_finish_description)}")
        val nameColorSpan = ForegroundColorSpan(ContextCompat.getColor(applicationContext, R.color.black))
        // Both spans cover only the leading session name, from index 0 to its length.
        descriptionText.setSpan(nameColorSpan, 0, sessionName?.length ?: 0, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        val underline = UnderlineSpan()
        val paint = TextPaint()
        paint.color = ContextCompat.getColor(applicationContext, R.color.colorPrimary)
        underline.updateDrawState(paint)
        descriptionText.setSpan(underline, 0, sessionName?.length ?: 0, 0)
        tvSessionDescription.setText(descriptionText, TextView.BufferType.SPANNABLE)

        // Pro users get no unlock offer, so its button, the later link and the price text are
        // hidden.
        if (HYPSharedPreferences.getIsProUser(applicationContext)) {
            btnSessionFinishUnlock.gone()
            tvSessionFinishLater.gone()
            tvSessionPolicy.gone()
        }
        // The whole list is walked. Each level whose countScore the score reaches overwrites the
        // image and title, so the last qualifying entry in list order is shown. With no user or no
        // level reached, the views keep their layout content.
        App.dbHelper?.getCurrentUser()?.let { user ->
            user.score.let { userScore ->
                AchievementsLevels.items.forEach { level ->
                    if (userScore >= level.countScore) {
                        ivSessionFinish.glideResize(
                            level.image,
                            ivSessionFinish.width,
                            ivSessionFinish.height
                        )
                        tvSessionSubTitle.text = getString(R.string.you_now_a) + "${level.title}"
                    }
                }

            }
        }
    }

    override fun initDependencies() {
        getComponent()?.inject(this)
    }

    override fun getLayoutId(): Int = R.layout.activity_session_finished

    override fun getName(): String = "SessionFinishedActivity"

    /**
     * Looks up the component cached for this class. A null result makes initDependencies skip
     * injection.
     */
    private fun getComponent(): SessionFinishComponent? {
        return getApp(this).componentsHolder
            .getViewComponent(javaClass) as SessionFinishComponent?
    }

    override fun onDestroy() {
        Timber.d("onDestroy")
        super.onDestroy()
        // isFinishing is false when the activity is recreated for a configuration change, so the
        // component stays in componentsHolder for the new instance.
        if (isFinishing) {
            getApp(this).componentsHolder.releaseViewComponent(javaClass)
        }
    }
}
