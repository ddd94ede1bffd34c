/*
 * Mutable data holder pairing a validity flag and error text with an integer field id.
 */
package com.belvevio.relaxandletgo.utils.validation

data class ValidationFieldItem(
    var isValid: Boolean,
    var textError: String,
    var idField: Int
)
