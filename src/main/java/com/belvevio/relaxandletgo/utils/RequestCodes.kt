/*
 * Integer codes for sign-in, reauthentication, settings, player notification and library updates;
 * all five values differ.
 */
package com.belvevio.relaxandletgo.utils

object RequestCodes {
    const val REQUEST_CODE_SIGN_IN_WITH_GOOGLE = 10000
    const val REQUEST_CODE_REAUTH_GOOGLE = 10001
    const val REQUEST_CODE_OPEN_SETTINGS = 10002
    val PLAYER_NPTIFICATION_CODE = 1001
    val LIBRARY_LIST_UPDATE = 1010
}
