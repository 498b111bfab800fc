package com.vallelix.util

import android.util.Log

/**
 * Writes messages to the Android log.
 */
object Logger {
    fun debug(tag: String, message: String) {
        Log.d(tag, message)
    }
}
