/*
 * Registers the current user as a contact in a remote campaign system through ActiveCampaignRepo
 * and keeps that contact's tags in step with the user's purchase state.
 * onAddUserToActiveCampaignSystem creates the contact, adds it to a list, swaps the stored
 * purchase tag and then opens the home screen. updateCurrentUserStatus instead finds the contact
 * by email and rebuilds both its purchase tag and its cancelled-pro tag. Both chains work on the
 * io scheduler, deliver on the main thread and hand their disposables to the repo, which
 * onViewDestroy disposes. The contact and getTagListResponse fields are set partway through a
 * chain and read by later steps, so anything reading them must run after getTagList.
 */
package com.belvevio.relaxandletgo.ui.welcome

import android.content.Context
import com.belvevio.relaxandletgo.App
import com.belvevio.relaxandletgo.R
import com.belvevio.relaxandletgo.base.mvp.BaseMvpPresenter
import com.belvevio.relaxandletgo.domain.shared_pref.HYPSharedPreferences
import com.belvevio.relaxandletgo.domain.welcome.ActiveCampaignRepo
import com.belvevio.relaxandletgo.fromJson
import com.belvevio.relaxandletgo.model.BaseResponse
import com.belvevio.relaxandletgo.model.Contact
import com.belvevio.relaxandletgo.model.GetTagListResponse
import com.belvevio.relaxandletgo.model.network.AddTagToContactResponse
import com.belvevio.relaxandletgo.ui.home.HomeActivity
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.jetbrains.anko.startActivity
import retrofit2.HttpException
import timber.log.Timber
import java.util.concurrent.TimeUnit

class ActiveCampaignPresenterImpl(val context: Context, val activeCampaignRepoImpl: ActiveCampaignRepo) :
    BaseMvpPresenter<ActiveCampaignContract.View>(context), ActiveCampaignContract.Presenter {
    /**
     * Set either from the created contact or from the first email lookup match; until then tag
     * calls get a null contactId and the user record gets contact id 0.
     */
    var contact: Contact? = null
    /**
     * Cached tag list that getTagForUserPurchase and the cancelled-pro step search by name; while
     * null those lookups return null.
     */
    var getTagListResponse: GetTagListResponse? = null

    override fun viewIsReady() {

    }

    /**
     * onSuccess is invoked only when every step succeeds, while login runs on success and failure
     * alike.
     */
    override fun onAddUserToActiveCampaignSystem(email: String?, name: String?, onSuccess: (() -> Unit)?) {
        Timber.d("onAddUserToActiveCampaignSystem $email")
        Timber.d("onAddUserToActiveCampaignSystem $name")



        activeCampaignRepoImpl.createContact(
                        email = email,
                        name = name)
                .map {
                    // The map runs on the io thread, so the database write is posted to the UI
                    // thread and may finish after the assignment below. Removing the stored
                    // Contact first keeps a single saved copy.
                    view?.activity?.runOnUiThread {
                       App.dbHelper?.removeObjectByClass(Contact())
                        App.dbHelper?.saveObjectToDB(it.contact)

                    }

                    contact = it.contact

                    it.contact
                }
                .flatMap {
                    // The list response is discarded; the next step only waits for it.
                    activeCampaignRepoImpl.addContactToList(it.id)
                }
                .delay(1000, TimeUnit.MILLISECONDS)
                .flatMap {
                    // Deletes the purchase tag link saved by a previous run, so the contact keeps
                    // one purchase tag. With nothing stored, an empty BaseResponse keeps the chain
                    // going.
                    if (!HYPSharedPreferences.getCurrentUserSkuTagId(context).isNullOrEmpty())
                        activeCampaignRepoImpl
                                .deleteTagFromContact(
                                        contactTagId =
                                        HYPSharedPreferences
                                                .getCurrentUserSkuTagId(context))
                    else
                        Single.just(BaseResponse())
                }
                .flatMap {
                    activeCampaignRepoImpl
                            .getTagList()
                }

                .flatMap {
                    // Kept so getTagForUserPurchase in the next step can search it.
                    getTagListResponse = it

                    // The platform tag is matched by exact name; if it is absent, a null tagId is
                    // sent.
                    activeCampaignRepoImpl
                            .addTagToContact(
                                    tagId = it.tags?.firstOrNull { it.tag == "belvevio_droid" }?.id,
                                    contactId = contact?.id
                            )
                }

                .flatMap {
                    activeCampaignRepoImpl
                            .addTagToContact(
                                    tagId = getTagForUserPurchase(),
                                    contactId = contact?.id
                            )
                }

                .map {
                    // Stores the id of the contact-tag link, not the tag id, because that is what
                    // deleteTagFromContact needs next time.
                    HYPSharedPreferences
                            .setCurrentUserSkuTagId(
                                    context = context,
                                    contactTagId = it.contactTag?.id
                            )
                }

                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe {
                    // Registered so onViewDestroy can cancel the chain.
                    activeCampaignRepoImpl.addDisposable(it)
                }
                .subscribe({
                    // The user record is marked before login navigates away.
                    setIsAddedUserToActiveCampaignFinish()
                    onAddedUserToActiveCampaignFinish()
                    onSuccess?.invoke()

                }, {
                    // Login still runs on failure, so the user always reaches the home screen.
                    onAddedUserToActiveCampaignFinish()

                    try {
                        // Only HttpException bodies are read; any other error leaves message null
                        // and parsing yields no code.
                        val message = (it as? HttpException)?.response()
                                ?.errorBody()
                                ?.string()
                        val registerResponse = fromJson(
                                message,
                                BaseResponse::class.java) as? BaseResponse
                        // Only the first error code is checked; an empty errors list throws here
                        // and is caught below.
                        val errorMessageCode = registerResponse?.errors?.get(0)?.code

                        // A duplicate means the contact already exists, so the user is still
                        // marked as added; contact may be null then, giving activeHostContactId 0.
                        if (errorMessageCode == "duplicate") {
                            setIsAddedUserToActiveCampaignFinish()

                        }
                    } catch (e: Exception) {
                        Timber.d("showErrorFromServer ${e.message}")
                    }

                })
    }

    override fun onViewDestroy() {
        super.onViewDestroy()
        // Cancels any chain still running for this presenter.
        activeCampaignRepoImpl.disposeRx()
    }


    /**
     * Copies the contact id and stored purchase tag link id into the current user record. For
     * example, contact id "42" becomes 42, and a null id becomes 0.
     */
    private fun setIsAddedUserToActiveCampaignFinish() {
        Timber.d("setIsAddedUserToActiveCampaignFinish ")
        val currentUser = App.dbHelper?.getCurrentUser()
        currentUser?.apply {
            activeHostContactId = contact?.id?.toInt() ?: 0
            activeHostUserGroup = 1
            activeHostUserGroupEntryId =
                    HYPSharedPreferences.getCurrentUserSkuTagId(context)?.toInt() ?: 0
            isSubscribedForInboxMessages = true
        }
        App.dbHelper?.saveCurrentUser(currentUser)
    }

    /**
     * Runs only when the stored user has a non-empty email. It clears both saved tag links,
     * re-adds the platform and purchase tags, then adds a cancelled-pro tag if needed.
     */
    override fun updateCurrentUserStatus() {
        App.dbHelper?.getCurrentUser()?.apply {

            if (!this.email.isNullOrEmpty())

                activeCampaignRepoImpl
                        .getContactDetailsByEmail(App.dbHelper?.getCurrentUser()?.email)

                        .map { contact = it.contacts?.get(0) }

                        .flatMap {
                            // Same stale purchase tag removal as in
                            // onAddUserToActiveCampaignSystem.
                            if (!HYPSharedPreferences.getCurrentUserSkuTagId(context).isNullOrEmpty())
                                activeCampaignRepoImpl
                                        .deleteTagFromContact(
                                                contactTagId =
                                                HYPSharedPreferences
                                                        .getCurrentUserSkuTagId(context))
                            else
                                Single.just(BaseResponse())
                        }

                        .map {
                            // The saved id is cleared even when nothing was deleted, so a later
                            // failure leaves no stale link id.
                            HYPSharedPreferences
                                    .setCurrentUserSkuTagId(
                                            context = context,
                                            contactTagId = null
                                    )
                        }
                        .flatMap {
                            // Removes the cancelled-pro tag from an earlier run before deciding
                            // whether it still applies.
                            if (!HYPSharedPreferences.getCurrentUserCancelledProTagId(context).isNullOrEmpty())
                                activeCampaignRepoImpl
                                        .deleteTagFromContact(
                                                contactTagId =
                                                HYPSharedPreferences
                                                        .getCurrentUserCancelledProTagId(context))
                            else
                                Single.just(BaseResponse())
                        }
                        .map {
                            HYPSharedPreferences
                                    .setCurrentUserCancelledProTagId(
                                            context = context,
                                            contactTagId = null
                                    )
                        }
                        .flatMap {
                            activeCampaignRepoImpl
                                    .getTagList()
                        }

                        .flatMap {
                            // Later steps, including the cancelled-pro lookup, read this cached
                            // list.
                            getTagListResponse = it

                            activeCampaignRepoImpl
                                    .addTagToContact(
                                            tagId = it.tags?.firstOrNull { it.tag == "belvevio_droid" }?.id,
                                            contactId = contact?.id
                                    )
                        }

                        .flatMap {
                            // The purchase tag is chosen from the list cached just above.
                            activeCampaignRepoImpl
                                    .addTagToContact(
                                            tagId = getTagForUserPurchase(),
                                            contactId = contact?.id
                                    )
                        }
                        .map {
                            HYPSharedPreferences
                                    .setCurrentUserSkuTagId(
                                            context = context,
                                            contactTagId = it.contactTag?.id
                                    )

                            // Runs on the io thread inside map, after the new link id is saved, so
                            // the record gets the fresh id.
                            setIsAddedUserToActiveCampaignFinish()
                        }
                        .flatMap {
                            Timber.d("isUserCancelledPro  ${isUserCancelledPro()}")

                            // Example: pro flag false and earlier-pro flag true adds the
                            // cancelled-pro tag. Otherwise an empty response has a null
                            // contactTag, so the saved id below becomes null.
                            if (isUserCancelledPro())
                                activeCampaignRepoImpl
                                        .addTagToContact(
                                                tagId = getTagListResponse?.tags?.firstOrNull { it.tag == "belvevio_cancelled_pro" }?.id,
                                                contactId = contact?.id
                                        )
                            else

                                Single.just(AddTagToContactResponse())

                        }

                        .map {
                            HYPSharedPreferences
                                    .setCurrentUserCancelledProTagId(
                                            context = context,
                                            contactTagId = it.contactTag?.id
                                    )
                        }

                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe {
                            activeCampaignRepoImpl.addDisposable(it)
                        }
                        .subscribe({
                            /*Do Nothing*/

                        }, {

                            // Failures are only logged; nothing reaches the view.
                            Timber.d("updateCurrentUserStatus error ${it.message}")

                        })
        }

    }

    /**
     * Finishing, successful or not, always ends in login.
     */
    private fun onAddedUserToActiveCampaignFinish() {

        login()
    }

    /**
     * Priority goes lifetime SKU first, then the pro flag, then free. For example, SKU
     * "sub_lifetime" with the pro flag true picks belvevio_life. It returns null if the list is
     * not loaded or the name is missing.
     */
    private fun getTagForUserPurchase(): String? {

        val isSubscriptionSkuEqualsLifeTime = HYPSharedPreferences.getCurrentSku(context) == "sub_lifetime"

        if (isSubscriptionSkuEqualsLifeTime) {

            Timber.d("SUB_LIFETIME")

            return getTagListResponse?.tags?.firstOrNull { it.tag == "belvevio_life" }?.id

        } else if (HYPSharedPreferences.getIsProUser(context)) {

            Timber.d("TAG_STATUS_PRO")

            return getTagListResponse?.tags?.firstOrNull { it.tag == "belvevio_pro" }?.id

        } else {

            Timber.d("TAG_STATUS_FREE")

            return getTagListResponse?.tags?.firstOrNull { it.tag == "belvevio_free" }?.id
        }


    }

    private fun isUserCancelledPro(): Boolean {
        Timber.d("HYPSharedPreferences.getCurrentSku(context)  ${HYPSharedPreferences.getCurrentSku(context)}")
        Timber.d("HYPSharedPreferences.getIsProUser(context)  ${HYPSharedPreferences.getIsProUser(context)}")
        Timber.d("HYPSharedPreferences.getIsUserEarlierHasProAccount(context)  ${HYPSharedPreferences.getIsUserEarlierHasProAccount(context)}")

        // True only for users who are not pro now but were pro earlier.
        return !HYPSharedPreferences.getIsProUser(context) && HYPSharedPreferences.getIsUserEarlierHasProAccount(context)

    }

    /**
     * Passes the launching intent's data string to HomeActivity as "deep_link_data", or an empty
     * string when there is none, then finishes the current activity.
     */
    override fun login() {

        view?.showProgress(getString(R.string.loading))

        view?.activity?.startActivity<HomeActivity>(
                "deep_link_data" to (view?.activity?.intent?.data?.toString() ?: ""))

        view?.activity?.finish()
    }
}
