// Stand-in for Anko (org.jetbrains.anko.appcompat.v7, anko-appcompat-v7, not served): only the member this
// app calls, on the androidx Toolbar (the real one targets the old support-library Toolbar).
package org.jetbrains.anko.appcompat.v7

import androidx.appcompat.widget.Toolbar

var Toolbar.navigationIconResource: Int
    @Deprecated("Property does not have a getter", level = DeprecationLevel.ERROR)
    get() = throw UnsupportedOperationException("Property does not have a getter")
    set(v) = setNavigationIcon(v)
