/*
 * Builds a Branch event whose name and alias both carry the fixed prefix.
 */
package com.belvevio.relaxandletgo.utils

import io.branch.referral.util.BranchEvent

fun branchEvent(name: String): BranchEvent {
    val event = "B_IO_CUSTOM_EVENT_$name"
    return BranchEvent(event).setCustomerEventAlias(event)
}
