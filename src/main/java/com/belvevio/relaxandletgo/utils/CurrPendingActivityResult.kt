/*
 * A process-wide nullable slot holding one of eight enum values. It starts as null, and any caller
 * can read or overwrite it at any time.
 */
package com.belvevio.relaxandletgo.utils

object CurrPendingActivityResult {
    enum class PendingActivityResult {
        REAUTH_FB_GO_TO_EMAIL,
        REAUTH_GOOGLE_GO_TO_EMAIL,
        REAUTH_FB_GO_TO_ACCOUNT,
        REAUTH_GOOGLE_GO_TO_ACCOUNT,
        REAUTH_FB_GO_TO_PROPOSAL,
        REAUTH_GOOGLE_GO_TO_PROPOSAL,
        GET_CRED_FB_GO_TO_ACCOUNT,
        GET_CRED_GOOGLE_GO_TO_ACCOUNT
    }

    var pendingActivityResult: PendingActivityResult? = null

}
