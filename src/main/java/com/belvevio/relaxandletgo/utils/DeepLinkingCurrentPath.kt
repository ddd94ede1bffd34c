/*
 * Holds a single nullable path in a process-wide field; @JvmField exposes it directly to Java.
 */
package com.belvevio.relaxandletgo.utils

object DeepLinkingCurrentPath {
    @JvmField var path: String? = null

    fun getPath(): String? {
        return path
    }

    fun setPath(path: String?) {
        this.path = path
    }
}
