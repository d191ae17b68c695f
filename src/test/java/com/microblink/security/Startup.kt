package com.microblink.security

import androidx.startup.AppInitializer
import androidx.startup.InitializationProvider
import com.microblink.logcat.LogcatManager
import org.robolectric.Robolectric

/**
 * Static state survives between tests in one sandbox: clears it, so that each test starts anew.
 */
fun resetLibrary() {
    AppInitializer::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
    LogcatManager.instance = null
    CryptoStateManager.instance = null
    LicenseStateManager.instance = null
    SecureStorageManager.instance = null
}

/**
 * Starts the library as the app's start does: its InitializationProvider runs the manifest's initializers.
 */
fun startLibrary() {
    resetLibrary()
    Robolectric.setupContentProvider(InitializationProvider::class.java)
}
