package com.microblink.security

/**
 * License is used to check license keys.
 */
public abstract class License {
    /**
     * Checks the license key.
     * @param license license key to check.
     * @return type of the license.
     */
    public abstract fun check(license: String): LicenseType

    /**
     * Information about the current license.
     */
    public abstract fun info(): LicenseInfo
}
