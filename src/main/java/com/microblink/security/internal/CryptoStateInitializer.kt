/*
 * Startup initializer that registers a crypto factory with its manager once logging has run, then
 * returns the manager's crypto.
 */
package com.microblink.security.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogcatManager
import com.microblink.logcat.internal.LoggingInitializer
import com.microblink.security.Crypto
import com.microblink.security.CryptoStateManager

/**
 * Initialize support for cryptography services.
 */
class CryptoStateInitializer : Initializer<Crypto> {

    override fun create(
        context: Context
    ) = runCatching {
        CryptoStateManager.initialize(CryptoStateFactory(LogcatManager.event()))
    }.onFailure {
        LogcatManager.event().exception { it }
    }.let {
        // Runs even when initialize threw, because the failure is only logged, so the manager is
        // still asked for its crypto.
        CryptoStateManager.crypto()
    }

    override fun dependencies() = listOf(LoggingInitializer::class.java)
}
