package com.microblink.logcat

/**
 * LogEvent is used to log messages and exceptions.
 */
public open class LogEvent {
    /**
     * Logs a debug message.
     * @param message builds the message, called only when it is logged.
     */
    public open fun debug(message: () -> String) {}

    /**
     * Logs an exception.
     * @param throwable gives the exception, called only when it is logged.
     */
    public open fun exception(throwable: () -> Throwable) {}

    /**
     * NONE overrides nothing, so nothing is logged.
     */
    public companion object {
        /**
         * Empty log event implementation.
         */
        @JvmField
        public val NONE: LogEvent = object : LogEvent() {}
    }
}
