package com.microblink.security

import com.microblink.security.internal.CryptoStateFactory

/**
 * Manages initialization of the [Crypto] instance.
 */
public class CryptoStateManager {

    /**
     * Factory to provide crypto.
     */
    public interface Factory {
        /**
         * Crypto implementation.
         */
        public fun crypto(): Crypto
    }

    public companion object {
        @JvmField
        internal var instance: Factory? = null

        /**
         * Sets the factory that provides crypto.
         *
         * @param factory (optional) custom factory; the default factory is used otherwise.
         */
        @JvmStatic
        internal fun initialize(factory: Factory = CryptoStateFactory()) {
            // Replaces any earlier factory; every later crypto() call goes through this one.
            instance = factory
        }

        /**
         * Returns the crypto of the set factory, or of the default factory when none was set.
         */
        @JvmStatic
        public fun crypto(): Crypto {
            // Until initialize runs, each call builds a new default factory and does not store it,
            // so instance stays null.
            return (instance ?: CryptoStateFactory()).crypto()
        }
    }
}
