package com.microblink.security

import com.microblink.security.internal.LicenseStateFactory

/**
 * Manages initialization of the [License] instance.
 */
public class LicenseStateManager {

    /**
     * Factory to provide license.
     */
    public interface Factory {
        /**
         * License implementation.
         */
        public fun license(): License
    }

    public companion object {
        @JvmField
        internal var instance: Factory? = null

        /**
         * Sets the factory that provides the license.
         *
         * @param factory (optional) custom factory; the default factory is used otherwise.
         */
        @JvmStatic
        internal fun initialize(factory: Factory = LicenseStateFactory()) {
            // Replaces any earlier factory; every later license() call goes through this one.
            instance = factory
        }

        /**
         * Returns the license of the set factory, or of the default factory when none was set.
         */
        @JvmStatic
        public fun license(): License {
            // Until initialize runs, each call builds a new default factory and does not store it,
            // so instance stays null.
            return (instance ?: LicenseStateFactory()).license()
        }
    }
}
