package com.belvevio.relaxandletgo.model

import androidx.annotation.DrawableRes

/**
 * A browse category: its name and icon. A null imageId leaves the icon as it is.
 */
class Category {
    var name: String = ""
    @DrawableRes
    var imageId: Int? = null
}
