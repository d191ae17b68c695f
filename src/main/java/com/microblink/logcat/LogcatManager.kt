package com.microblink.logcat

/**
 * Manages initialization of the [LogEvent] instance.
 */
public class LogcatManager {

    public companion object {
        @JvmField
        internal var instance: LogEvent? = null

        /**
         * Sets the log event that every later event() call returns.
         */
        @JvmStatic
        internal fun initialize(event: LogEvent) {
            instance = event
        }

        /**
         * Returns the set log event, or [LogEvent.NONE] when none was set.
         */
        @JvmStatic
        public fun event(): LogEvent = instance ?: LogEvent.NONE
    }
}
