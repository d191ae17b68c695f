package com.microblink.security

/**
 * LicenseInfo contains all information about app license.
 * @property key the string representing license key.
 * @property disableAllNetworking when true, the client SDK should perform no network communication.
 * @property disablePII when true, the client SDK should take no action to enable PII flows.
 * @property disableInScan when true, the InScan flow should be disabled.
 * @property disableSaveData when true, the client SDK should take no action to enable save data flow.
 * @property directScanEnabled when true, the client SDK should enable direct scan flow.
 */
@Suppress("unused", "DataClassShouldBeImmutable")
public data class LicenseInfo(
    @get:JvmName("key")
    val key: String? = null,
    @get:JvmName("disableAllNetworking")
    val disableAllNetworking: Boolean? = null,
    @get:JvmName("disablePII")
    val disablePII: Boolean? = null,
    @get:JvmName("disableInScan")
    val disableInScan: Boolean? = null,
    @get:JvmName("disableSaveData")
    val disableSaveData: Boolean? = null,
    @get:JvmName("directScanEnabled")
    val directScanEnabled: Boolean? = null,
)
