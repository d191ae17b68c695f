package com.microblink.security.internal

import android.content.Context
import android.content.SharedPreferences
import com.microblink.security.CryptoState
import com.microblink.security.SecureStorage

/**
 * Class that implements methods for creating instances of [SharedPreferences] in
 * encrypted form.
 * You should use the object of this class when you need to obtain [SharedPreferences] instance.
 *
 * @property state of cryptography.
 */
internal class EncryptedStorage(
    private val state: CryptoState
) : SecureStorage {

    init {
        // Loads the native library when the storage is built, before any preferences are created.
        // A failed load is recorded here rather than thrown.
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * Get an instance of [SharedPreferences] that is in encrypted form.
     *
     * @param context context to fetch shared preferences under.
     * @param name    to fetch shared preference.
     * @return object to read or make changes in shared preferences.
     */
    override fun storage(
        context: Context,
        name: String
    ): SharedPreferences {
        // A fresh instance is created on every call with this storage's CryptoState. Exceptions
        // from create reach the caller.
        return EncryptedSharedPreferences.create(
            context, name,
            state
        )
    }
}
