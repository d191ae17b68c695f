/*
 * Builds secure storage for a given crypto state. Unlike the crypto and license factories, it
 * caches nothing, so each storage() call creates a new EncryptedStorage.
 */
package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorage
import com.microblink.security.SecureStorageManager

/**
 * Factory to produce [SecureStorage].
 *
 * @property event to log security storage messages.
 */
internal class SecureStorageFactory(
    private val event: LogEvent = LogEvent.NONE
) : SecureStorageManager.Factory {

    override fun storage(
        state: CryptoState
    ): SecureStorage = EncryptedStorage(state).also {
        event.debug { "creating security storage $state" }
    }
}
