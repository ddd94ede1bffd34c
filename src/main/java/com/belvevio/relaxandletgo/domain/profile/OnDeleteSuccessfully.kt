package com.belvevio.relaxandletgo.domain.profile

/**
 * Only completion is reported through this listener; it has no failure path.
 */
interface OnDeleteSuccessfully {
    fun onDeleted();
}
