package com.microblink.security

import android.content.Context
import android.content.SharedPreferences

/**
 * SecureStorage provides [SharedPreferences] kept in encrypted form.
 */
public interface SecureStorage {
    /**
     * Encrypted [SharedPreferences] of the given [name].
     * @param context context to fetch shared preferences under.
     * @param name name of the shared preferences.
     */
    public fun storage(context: Context, name: String): SharedPreferences
}
