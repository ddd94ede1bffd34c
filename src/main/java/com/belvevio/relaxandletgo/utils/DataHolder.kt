package com.belvevio.relaxandletgo.utils

import java.util.concurrent.ConcurrentHashMap

/**
 * Process-wide values handed from one screen to another; they last until removed or the process
 * ends.
 */
object DataHolder {

    private val values = ConcurrentHashMap<String, Any>()

    fun put(key: String, value: Any) {
        values[key] = value
    }

    fun get(key: String): Any? = values[key]

    fun remove(key: String) {
        values.remove(key)
    }
}
