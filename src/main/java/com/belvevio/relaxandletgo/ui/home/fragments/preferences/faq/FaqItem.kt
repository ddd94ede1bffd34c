/*
 * One FAQ entry; isExpanded is mutable so the list can toggle it in place.
 */
package com.belvevio.relaxandletgo.ui.home.fragments.preferences.faq

data class FaqItem(
    val title: String,
    val text: String,
    var isExpanded: Boolean
)
