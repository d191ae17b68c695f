/*
 * Checks that the started library's license answers LicenseType.V1 for an arbitrary key, and gives
 * an info equal to a default LicenseInfo().
 */
package com.microblink.security

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LicenseTest {

    @Test
    fun everyKeyIsRefusedAndNoLicenseIsSet() {
        startLibrary()
        val license = LicenseStateManager.license()

        assertEquals(LicenseType.V1, license.check("any-license-key"))
        assertEquals(LicenseInfo(), license.info())
    }
}
