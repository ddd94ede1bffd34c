package com.belvevio.relaxandletgo.model.network

/**
 * Answer to adding a contact to a list. Nothing in it is read; a success is all that counts.
 */
class AddContactToListResponse
