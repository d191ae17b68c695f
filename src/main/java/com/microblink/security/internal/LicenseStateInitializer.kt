/*
 * Startup initializer that registers a license factory with its manager once logging has run, then
 * returns the manager's license.
 */
package com.microblink.security.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer
import com.microblink.security.License
import com.microblink.security.LicenseStateManager

/**
 * Initialize support for licensing.
 */
class LicenseStateInitializer : Initializer<License> {

    override fun create(
        context: Context
    ) = runCatching {
        LicenseStateManager.initialize(LicenseStateFactory(LogcatManager.event()))
    }.onFailure {
        LogcatManager.event().exception { it }
    }.let {
        // Reached even when initialize threw, because the failure is only logged, so the manager
        // is still asked for its license.
        LicenseStateManager.license()
    }

    override fun dependencies() = listOf(LoggingInitializer::class.java)
}
