/*
 * Checks that text encrypted under one CryptoState decrypts back under that same state but not
 * under another, and that Crypto.NONE answers null to both calls.
 */
package com.microblink.security

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CryptoTest {

    private val plain = "secret text"

    @Before
    fun start() = startLibrary()

    @Test
    fun encryptedTextDecryptsUnderItsOwnStateOnly() {
        val crypto = CryptoStateManager.crypto()
        // encrypt can return null, so !! stops the test with an exception if it does.
        val linking = crypto.encrypt(CryptoState.ACCOUNT_LINKING, plain.toByteArray())!!
        val scripts = crypto.encrypt(CryptoState.DIGITAL_SCRIPTS, plain.toByteArray())!!

        assertNotEquals(plain, linking)
        assertNotEquals(linking, scripts)
        assertEquals(plain, crypto.decrypt(CryptoState.ACCOUNT_LINKING, linking.toByteArray()))
        assertEquals(plain, crypto.decrypt(CryptoState.DIGITAL_SCRIPTS, scripts.toByteArray()))
        // Decrypting under the other state only has to give something other than the plain text;
        // the test requires neither null nor an exception.
        assertNotEquals(plain, crypto.decrypt(CryptoState.DIGITAL_SCRIPTS, linking.toByteArray()))
    }

    @Test
    fun noneAnswersNull() {
        assertNull(Crypto.NONE.encrypt(CryptoState.ACCOUNT_LINKING, plain.toByteArray()))
        assertNull(Crypto.NONE.decrypt(CryptoState.ACCOUNT_LINKING, plain.toByteArray()))
    }
}
