/*
 * A process-wide flag that starts as false and can be changed by any caller.
 */
package com.belvevio.relaxandletgo.utils

object NeedToOfferLinking {
    var needToOfferLinking: Boolean = false

}
