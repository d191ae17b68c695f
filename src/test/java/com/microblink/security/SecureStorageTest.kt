/*
 * Checks that storage from SecureStorageManager for CryptoState.RECOGNIZER_STORAGE behaves as
 * SharedPreferences, while the file of the same name holds no readable keys or values.
 */
package com.microblink.security

import android.content.Context
import android.content.SharedPreferences
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SecureStorageTest {

    private val app = RuntimeEnvironment.getApplication()

    private fun preferences(): SharedPreferences =
        SecureStorageManager.storage(CryptoState.RECOGNIZER_STORAGE).storage(app, "secure")

    @Before
    fun start() = startLibrary()

    @Test
    fun typedValuesAreKeptEncrypted() {
        preferences().edit().putString("name", "plain value").putInt("count", 42).putLong("big", 5_000_000_000L)
            .putFloat("ratio", 1.5f).putBoolean("flag", true).commit()

        val read = preferences()
        assertEquals("plain value", read.getString("name", null))
        assertEquals(42, read.getInt("count", 0))
        assertEquals(5_000_000_000L, read.getLong("big", 0))
        assertEquals(1.5f, read.getFloat("ratio", 0f))
        assertTrue(read.getBoolean("flag", false))
        // all gives back the original types, so Int, Long, Float and Boolean values are not
        // returned as strings.
        assertEquals(mapOf("name" to "plain value", "count" to 42, "big" to 5_000_000_000L, "ratio" to 1.5f, "flag" to true),
            read.all)

        // Reads the same file name through plain SharedPreferences: it holds one entry per value
        // put (five), and neither the key name nor its value shows in its text.
        val raw = app.getSharedPreferences("secure", Context.MODE_PRIVATE).all
        assertEquals(5, raw.size)
        assertFalse(raw.toString().contains("name") || raw.toString().contains("plain value"))
    }

    @Test
    fun entriesAreRemovedAndDefaultsGiven() {
        val preferences = preferences()
        var changes = 0
        val listener = SharedPreferences.OnSharedPreferenceChangeListener { _, _ -> changes++ }
        preferences.registerOnSharedPreferenceChangeListener(listener)
        preferences.edit().putString("a", "1").putString("b", "2").putString("c", "3").commit()
        // The listener fires once per changed key, so three puts in one commit count three.
        assertEquals(3, changes)
        assertTrue(preferences.contains("a"))

        preferences.edit().remove("a").putString("b", "").commit()
        assertFalse(preferences.contains("a"))
        // Writing an empty string leaves no entry: b reads back as the default, and all lists only
        // c.
        assertEquals("gone", preferences.getString("b", "gone"))
        // A key never written gives the default to typed getters too.
        assertEquals(7, preferences.getInt("absent", 7))
        assertEquals(mapOf("c" to "3"), preferences.all)

        preferences.edit().clear().commit()
        assertTrue(preferences.all.isEmpty())
    }

    @Test
    fun stringSetsAreRefused() {
        // Both putStringSet and getStringSet throw at once, before any commit.
        assertThrows(RuntimeException::class.java) { preferences().edit().putStringSet("set", setOf("x")) }
        assertThrows(RuntimeException::class.java) { preferences().getStringSet("set", null) }
    }
}
