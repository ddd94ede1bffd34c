/*
 * Builds request bodies for ActiveCampaignAPI and returns the API's Single as is, with no
 * threading, retry or error mapping added. Write calls fill a fresh request object and its nested
 * object; read and delete calls pass their argument straight through. The context field is not
 * read by any method here.
 */
package com.belvevio.relaxandletgo.domain.welcome

import android.content.Context

import com.belvevio.relaxandletgo.base.mvp.RepoBase
import com.belvevio.relaxandletgo.model.BaseResponse
import com.belvevio.relaxandletgo.model.Contact
import com.belvevio.relaxandletgo.model.ContactTag
import com.belvevio.relaxandletgo.model.GetContactByEmailResponse
import com.belvevio.relaxandletgo.model.GetTagListResponse
import com.belvevio.relaxandletgo.model.network.AddContactToListRequest
import com.belvevio.relaxandletgo.model.network.AddContactToListResponse
import com.belvevio.relaxandletgo.model.network.AddTagToContactRequest
import com.belvevio.relaxandletgo.model.network.AddTagToContactResponse
import com.belvevio.relaxandletgo.model.network.CreateContactRequest
import com.belvevio.relaxandletgo.model.network.CreateContactResponse
import com.belvevio.relaxandletgo.network.ActiveCampaignAPI

import io.reactivex.Single

import timber.log.Timber

class ActiveCampaignRepoImpl(val context: Context, val activeCampaignAPI: ActiveCampaignAPI) :
    RepoBase(), ActiveCampaignRepo {
    override fun createContact(email: String?, name: String?): Single<CreateContactResponse> {
        val requestModel = CreateContactRequest()
        // The nested contact has to exist before the safe-call assignments below, otherwise each
        // ?. assignment is skipped and the request goes out without email or name.
        requestModel.contact = Contact()

        requestModel.contact?.email = email
        requestModel.contact?.firstName = name
        return activeCampaignAPI.createContact(requestModel)
    }

    override fun getTagList(): Single<GetTagListResponse> {
        return activeCampaignAPI.getTagList()
    }

    override fun deleteTagFromContact(contactTagId: String?): Single<BaseResponse> {
        return activeCampaignAPI.deleteTagFromContact(contactTagId)
    }

    override fun addTagToContact(tagId: String?, contactId: String?): Single<AddTagToContactResponse> {
        // Only the tag id is logged; contactId is not.
        Timber.d("setTagForUser tagId $tagId")
        val addTagToContactRequest = AddTagToContactRequest()
        // As in createContact, contactTag is created first so the two ?. assignments actually take
        // effect.
        addTagToContactRequest.contactTag = ContactTag()
        addTagToContactRequest.contactTag?.contact = contactId
        addTagToContactRequest.contactTag?.tag = tagId
        return activeCampaignAPI.addTagToContact(addTagToContactRequest)
    }

    override fun getContactDetailsByEmail(email: String?): Single<GetContactByEmailResponse> {
        // Passes the email to the API's getAllContacts as its only argument; no filtering of the
        // result happens here.
        return activeCampaignAPI.getAllContacts(email)
    }

    override fun addContactToList(contactId: String?): Single<AddContactToListResponse> {
        val addContactRequestModel = AddContactToListRequest()
        addContactRequestModel.contactList = AddContactToListRequest.ContactList()
        // Status 1 and list "1" are fixed, so every call sends the same list and status, and only
        // contactId varies between calls.
        addContactRequestModel.contactList?.status = 1
        addContactRequestModel.contactList?.contact = contactId
        addContactRequestModel.contactList?.list = "1"
        return activeCampaignAPI.addContactToList(addContactRequestModel)
    }

}
