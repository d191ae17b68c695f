/*
 * Startup initializer that installs the Android-log event in LogcatManager, so later
 * LogcatManager.event() calls return it instead of LogEvent.NONE; create returns that same
 * installed instance.
 */
package com.microblink.logcat.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogEvent
import com.microblink.logcat.LogcatManager

/**
 * Initialize logging to Android's log.
 */
class LoggingInitializer : Initializer<LogEvent> {

    override fun create(context: Context): LogEvent {
        LogcatManager.initialize(LogcatEvent())
        return LogcatManager.event()
    }

    /**
     * Logging depends on nothing else.
     */
    override fun dependencies() = emptyList<Class<out Initializer<*>>>()
}
