package com.microblink.security

import com.microblink.security.internal.SecureStorageFactory

/**
 * Manages initialization of the [SecureStorage] instance.
 */
public class SecureStorageManager {

    /**
     * Factory which provides storage instance.
     */
    public interface Factory {
        /**
         * Storage instance based on [state].
         * @param state [CryptoState] for which the storage should be based on.
         */
        public fun storage(state: CryptoState): SecureStorage
    }

    public companion object {
        @JvmField
        internal var instance: Factory? = null

        /**
         * Sets the factory that provides storage.
         *
         * @param factory (optional) custom factory; the default factory is used otherwise.
         */
        @JvmStatic
        internal fun initialize(factory: Factory = SecureStorageFactory()) {
            // Replaces any earlier factory; every later storage() call, for any state, goes
            // through this one.
            instance = factory
        }

        /**
         * Returns the storage for the provided [state].
         * @param state [CryptoState] to pair the storage to.
         */
        @JvmStatic
        public fun storage(state: CryptoState): SecureStorage {
            // Until initialize runs, each call builds a new default factory and does not store it,
            // so instance stays null. The state is handed to the factory unchanged.
            return (instance ?: SecureStorageFactory()).storage(state)
        }
    }
}
