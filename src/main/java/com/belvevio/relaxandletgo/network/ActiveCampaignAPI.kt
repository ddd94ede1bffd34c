/*
 * Retrofit builds the implementation from ActiveCampaginAPICreator.retrofit. Each method returns a
 * cold Single: nothing is sent until it is subscribed, and each new subscription sends the request
 * again. Gson converts bodies both ways.
 */
package com.belvevio.relaxandletgo.network

import com.belvevio.relaxandletgo.model.BaseResponse
import com.belvevio.relaxandletgo.model.GetContactByEmailResponse
import com.belvevio.relaxandletgo.model.GetTagListResponse
import com.belvevio.relaxandletgo.model.network.AddContactToListRequest
import com.belvevio.relaxandletgo.model.network.AddContactToListResponse
import com.belvevio.relaxandletgo.model.network.AddTagToContactRequest
import com.belvevio.relaxandletgo.model.network.AddTagToContactResponse
import com.belvevio.relaxandletgo.model.network.CreateContactRequest
import com.belvevio.relaxandletgo.model.network.CreateContactResponse
import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * ActiveCampaign API v3, relative to ActiveCampaginAPICreator's base URL. A non-2xx answer arrives
 * as an HttpException whose error body is a BaseResponse.
 */
interface ActiveCampaignAPI {

    @POST("contacts")
    fun createContact(@Body body: CreateContactRequest): Single<CreateContactResponse>

    /**
     * The answer is one GetTagListResponse, and no query parameters are sent.
     */
    @GET("tags")
    fun getTagList(): Single<GetTagListResponse>

    /**
     * contactTagId is the id from AddTagToContactResponse.contactTag. Retrofit rejects a null path
     * value, so a null id makes the call fail.
     */
    @DELETE("contactTags/{id}")
    fun deleteTagFromContact(@Path("id") contactTagId: String?): Single<BaseResponse>

    @POST("contactTags")
    fun addTagToContact(@Body body: AddTagToContactRequest): Single<AddTagToContactResponse>

    /**
     * The contacts with this email (none or one).
     */
    @GET("contacts")
    fun getAllContacts(@Query("email") email: String?): Single<GetContactByEmailResponse>

    /**
     * The body's status picks subscribe or unsubscribe, so both go through this one call.
     */
    @POST("contactLists")
    fun addContactToList(@Body body: AddContactToListRequest): Single<AddContactToListResponse>
}
