/*
 * Checks that starting the library through InitializationProvider installs each factory in its
 * manager, that the resulting secure storage keeps a value, and that the factories' messages reach
 * Android's log under the Security tag.
 */
package com.microblink.security

import com.microblink.security.internal.CryptoStateFactory
import com.microblink.security.internal.LicenseStateFactory
import com.microblink.security.internal.SecureStorageFactory
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class StartupTest {

    @Test
    fun providerRunsEachInitializer() {
        startLibrary()

        assertTrue(CryptoStateManager.instance is CryptoStateFactory)
        assertTrue(LicenseStateManager.instance is LicenseStateFactory)
        assertTrue(SecureStorageManager.instance is SecureStorageFactory)

        val app = RuntimeEnvironment.getApplication()
        // Writes through one storage() call and reads through a second one with the same
        // CryptoState and name; the read must return the written token.
        SecureStorageManager.storage(CryptoState.DIGITAL_STORAGE).storage(app, "start")
            .edit().putString("token", "abc").commit()
        assertEquals("abc", SecureStorageManager.storage(CryptoState.DIGITAL_STORAGE).storage(app, "start")
            .getString("token", null))

        // The factories log through the LogEvent that LoggingInitializer set before them.
        val messages = ShadowLog.getLogsForTag("Security").map { it.msg }
        // containsAll lets other messages appear and ignores their order.
        assertTrue(messages.containsAll(listOf("creating a security context", "creating a network context",
            "creating security storage DIGITAL_STORAGE")))
    }
}
