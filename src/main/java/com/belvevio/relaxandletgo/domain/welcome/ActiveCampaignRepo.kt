/*
 * Declares the contact, tag and list calls as RxJava Singles, each emitting one response or an
 * error. The contactId parameters take a contact's id as a string, the kind that createContact or
 * getContactDetailsByEmail is used to look up.
 */
package com.belvevio.relaxandletgo.domain.welcome

import com.belvevio.relaxandletgo.base.mvp.BaseContract
import com.belvevio.relaxandletgo.model.BaseResponse
import com.belvevio.relaxandletgo.model.GetContactByEmailResponse
import com.belvevio.relaxandletgo.model.GetTagListResponse
import com.belvevio.relaxandletgo.model.network.AddContactToListResponse
import com.belvevio.relaxandletgo.model.network.AddTagToContactResponse
import com.belvevio.relaxandletgo.model.network.CreateContactResponse

import io.reactivex.Single

interface ActiveCampaignRepo : BaseContract.BaseRepo {
    fun createContact(email: String?, name: String?): Single<CreateContactResponse>
    /**
     * tagId comes first and contactId second; ActiveCampaignRepoImpl writes them into the
     * request's tag and contact fields in that pairing.
     */
    fun addTagToContact(tagId: String?, contactId: String?): Single<AddTagToContactResponse>
    /**
     * Takes the id of the contact's tag record that addTagToContact answered with, not a tag id.
     */
    fun deleteTagFromContact(contactTagId: String?): Single<BaseResponse>
    fun getTagList() : Single<GetTagListResponse>
    fun getContactDetailsByEmail(email: String?) : Single<GetContactByEmailResponse>
    fun addContactToList(contactId: String?) : Single<AddContactToListResponse>
}
