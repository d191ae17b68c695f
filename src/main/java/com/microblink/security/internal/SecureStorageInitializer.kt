/*
 * Startup initializer that registers a secure storage factory with its manager and returns
 * nothing.
 */
package com.microblink.security.internal

import android.content.Context
import androidx.startup.Initializer
import com.microblink.logcat.LogcatManager
import com.microblink.security.SecureStorageManager

/**
 * Initialize support for secure storage operations.
 */
class SecureStorageInitializer : Initializer<Unit> {

    override fun create(
        context: Context
    ) {
        runCatching {
            SecureStorageManager.initialize(SecureStorageFactory(LogcatManager.event()))
        }.onFailure {
            // A failed registration is logged and not rethrown, so app startup continues.
            LogcatManager.event().exception { it }
        }
    }

    /**
     * Lists the crypto initializer, which itself lists the logging initializer, so both run before
     * this one.
     */
    override fun dependencies() = listOf(CryptoStateInitializer::class.java)
}
