/*
 * Gives the license manager one LicenseImpl per factory, built only when first needed.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.License
import com.microblink.security.LicenseStateManager

/**
 * Factory to produce [License].
 *
 * @property event to log security messages.
 */
internal class LicenseStateFactory(
    private val event: LogEvent = LogEvent.NONE
) : LicenseStateManager.Factory {

    /**
     * Created on the first license() call, which also loads the native library; later calls reuse
     * this instance.
     */
    private val license: License by lazy {
        LicenseImpl(event).also {
            event.debug { "creating a network context" }
        }
    }

    override fun license(): License {
        return license
    }
}
