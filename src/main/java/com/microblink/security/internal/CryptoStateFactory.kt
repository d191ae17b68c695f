/*
 * Gives the crypto manager one CryptoImpl per factory, built only when first needed.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.Crypto
import com.microblink.security.CryptoStateManager

/**
 * Factory to produce [Crypto].
 *
 * @property event to log cryptography messages.
 */
internal class CryptoStateFactory(
    private val event: LogEvent = LogEvent.NONE
) : CryptoStateManager.Factory {

    /**
     * Built on the first crypto() call, which also loads the native library; later calls get the
     * same instance.
     */
    private val crypto: Crypto by lazy {
        CryptoImpl(event).also {
            event.debug { "creating a security context" }
        }
    }

    override fun crypto() = crypto
}
