/*
 * Writes preference entries through a wrapped editor, encrypting each key and each type-tagged
 * value with one crypto state so that EncryptedSharedPreferences can find and decode them. Every
 * typed put method turns its value into text with a DataType suffix and hands it to one shared
 * helper. Failures there are logged and remembered, and commit reports them.
 */
package com.microblink.security.internal;

import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.logcat.LogcatManager;
import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.nio.charset.StandardCharsets;
import java.util.Objects;
import java.util.Set;

final class EncryptedEditor implements SharedPreferences.Editor {

    private final SharedPreferences.Editor editor;
    private final CryptoState state;
    /**
     * Set by any failed encryption in a put or remove and never cleared, so once set, every later
     * commit on this editor returns false.
     */
    private boolean failed;

    public EncryptedEditor(@NonNull final SharedPreferences.Editor editor, @NonNull final CryptoState state) {
        this.editor = editor;
        this.state = Objects.requireNonNull(state);
    }

    /**
     * A null value is written under the encrypted key as null, which the platform editor treats as
     * removing that key. Exceptions, including a null encrypted key, are caught here so the
     * chained call still returns this editor.
     */
    private void putEncryptedKeyValue(@NonNull final String key, @Nullable final String stringValue) {
        try {
            final String encryptedValue = StringChecks.isEmpty(stringValue)
                    ? null
                    : CryptoStateManager.crypto().encrypt(state, stringValue.getBytes(StandardCharsets.UTF_8));

            final String encryptedKey = CryptoStateManager.crypto().encrypt(state, key.getBytes(StandardCharsets.UTF_8));
            editor.putString(Objects.requireNonNull(encryptedKey), encryptedValue);

        } catch (Throwable e) {
            failed = true;
            LogcatManager.event().exception(() -> e);
        }
    }

    @Override
    public SharedPreferences.Editor putString(String key, @Nullable String value) {

        // An empty string is stored as a removal rather than as "_STR", so reading it back gives
        // the caller's default.
        final String stringValue = StringChecks.isEmpty(value)
                ? null
                : DataType.STRING.appendTypePostfix(value);

        putEncryptedKeyValue(key, stringValue);
        return this;
    }

    @Override
    public SharedPreferences.Editor putStringSet(@NonNull String key, @Nullable Set<String> values) {
        throw new RuntimeException("putStringSet is not supported for encryption");
    }

    @Override
    public SharedPreferences.Editor putInt(String key, int value) {
        // For example 5 becomes "5_INT" before encryption.
        putEncryptedKeyValue(key, DataType.INT.appendTypePostfix(Integer.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putLong(String key, long value) {
        putEncryptedKeyValue(key, DataType.LONG.appendTypePostfix(Long.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putFloat(String key, float value) {
        putEncryptedKeyValue(key, DataType.FLOAT.appendTypePostfix(Float.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor putBoolean(String key, boolean value) {
        putEncryptedKeyValue(key, DataType.BOOLEAN.appendTypePostfix(Boolean.toString(value)));
        return this;
    }

    @Override
    public SharedPreferences.Editor remove(@NonNull String key) {

        try {
            // Removes the entry under both the plain and the encrypted key, so either form is
            // dropped from the wrapped file.
            editor.remove(key).remove(Objects.requireNonNull(CryptoStateManager.crypto()
                    .encrypt(state, key.getBytes(StandardCharsets.UTF_8))));

        } catch (Throwable e) {
            failed = true;
            LogcatManager.event().exception(() -> e);
        }

        return this;
    }

    @Override
    public SharedPreferences.Editor clear() {
        editor.clear();
        return this;
    }

    @Override
    public boolean commit() {
        // The wrapped commit runs first, so entries are written even when the result is false
        // because an earlier step failed.
        return editor.commit() && !failed;
    }

    @Override
    public void apply() {
        // Unlike commit, this cannot report a failed encryption.
        editor.apply();
    }
}
