/*
 * Holds a link-data key whose leading dollar sign is escaped in the Kotlin source, along with
 * three path strings.
 */
package com.belvevio.relaxandletgo.utils

object DeepLinkingConstants {
    const val DEEPLINK_PATH = "\$deeplink_path"
    const val DEEPLINK_PATH_CATEGORIES = "categories"
    const val DEEPLINK_PATH_CATEGORY_MIND = "category mind"
    const val DEEPLINK_PATH_SUBSCRIPTION = "your subscription"
}
