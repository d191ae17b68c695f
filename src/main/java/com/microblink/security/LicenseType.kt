package com.microblink.security

/**
 * The generated license type.
 */
public sealed class LicenseType {
    /**
     * The SDK is loaded with v1 license.
     */
    public data object V1 : LicenseType()

    /**
     * The SDK is loaded with v2 license.
     */
    public data object V2 : LicenseType()
}
