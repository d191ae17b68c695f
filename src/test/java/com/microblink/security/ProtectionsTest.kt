/*
 * Checks Protections.checkProductIntel against product strings encrypted under
 * CryptoState.DIGITAL_SCRIPTS; the one accepted case names this app's package, then a bar, then a
 * year-month-day date.
 */
package com.microblink.security

import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ProtectionsTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun product(value: String) =
        CryptoStateManager.crypto().encrypt(CryptoState.DIGITAL_SCRIPTS, value.toByteArray())

    @Before
    fun start() = startLibrary()

    @Test
    fun productOfThisAppBelongsToIt() {
        assertTrue(Protections.checkProductIntel(app, product("${app.packageName}|2026-12-31")))
    }

    @Test
    fun otherEmptyOrUnreadableProductsDoNot() {
        // Rejected cases are another package, an empty string, text that was never encrypted, the
        // package without a bar and date, and a date in day.month.year order.
        assertFalse(Protections.checkProductIntel(app, product("com.example.other|2026-12-31")))
        assertFalse(Protections.checkProductIntel(app, ""))
        assertFalse(Protections.checkProductIntel(app, "not encrypted"))
        assertFalse(Protections.checkProductIntel(app, product(app.packageName)))
        assertFalse(Protections.checkProductIntel(app, product("${app.packageName}|31.12.2026")))
    }
}
