package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.License
import com.microblink.security.LicenseInfo
import com.microblink.security.LicenseType

/**
 * Checks library licenses.
 *
 * Implementation uses the native library.
 *
 * @property event        to log messages concerning licensing.
 */
internal class LicenseImpl(
    private val event: LogEvent,
) : License() {

    init {
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * Check the provided license key.
     *
     * @param licenseKey to verify.
     * @return true for a V2 license key, false otherwise.
     */
    private external fun processLicenseKey(licenseKey: String): Boolean

    /**
     * Read information about the current license.
     *
     * @return license information.
     */
    private external fun licenseInfo(): LicenseInfo

    override fun check(
        license: String
    ) = runCatching {
        event.debug { "check license" }
        // A true result from the native check means a V2 key.
        if (processLicenseKey(license)) {
            LicenseType.V2
        } else {
            LicenseType.V1
        }
    }.onFailure {
        event.exception { it }
    }.getOrDefault(
        LicenseType.V1
    )

    override fun info() = runCatching {
        val current = licenseInfo()
        event.debug { "license info: $current" }

        current
    }.onFailure {
        // Unlike check, failures here are logged and then rethrown to the caller.
        event.exception { it }
    }.getOrThrow()
}
