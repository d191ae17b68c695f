/*
 * Writes debug messages and exceptions to Android's log under one tag.
 */
package com.microblink.logcat.internal

import android.util.Log
import com.microblink.logcat.LogEvent

/**
 * Writes log events to Android's log.
 */
internal class LogcatEvent : LogEvent() {

    override fun debug(message: () -> String) {
        Log.d(TAG, message())
    }

    override fun exception(throwable: () -> Throwable) {
        val error = throwable()
        // Passes the exception as both the message text and the throwable, so the log also gets
        // its stack trace.
        Log.e(TAG, error.toString(), error)
    }

    private companion object {
        const val TAG = "Security"
    }
}
