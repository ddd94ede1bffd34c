/*
 * Single-method callback run when a delete succeeds; fun interface lets a Kotlin lambda stand in
 * for it.
 */
package com.belvevio.relaxandletgo.domain.profile

fun interface OnDeleteSuccessfully {
    fun onDeleted();
}
