/*
 * Reads application-private preferences whose keys and values were written encrypted by
 * EncryptedEditor. A lookup encrypts the requested key with the same crypto state and fetches the
 * stored string under it, which works only if encryption gives the same text for the same key each
 * time. The value is decrypted, its type suffix parsed by DataType, and the remaining text
 * converted to the requested type. Failures are logged and the caller's default is returned, while
 * string sets are not supported at all.
 */
package com.microblink.security.internal;

import android.content.Context;
import android.content.SharedPreferences;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;

import com.microblink.logcat.LogcatManager;
import com.microblink.security.CryptoState;
import com.microblink.security.CryptoStateManager;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

final class EncryptedSharedPreferences  implements SharedPreferences {

    final private SharedPreferences preferences;
    final private CryptoState state;

    private EncryptedSharedPreferences(@NonNull final Context context, @NonNull final String name, @NonNull final CryptoState state) {
        this.preferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        this.state = Objects.requireNonNull(state);
    }

    public static EncryptedSharedPreferences create(@NonNull final Context context, @NonNull final String name, @NonNull final CryptoState state) {
        return new EncryptedSharedPreferences(Objects.requireNonNull(context).getApplicationContext(), name, Objects.requireNonNull(state));
    }

    @NonNull
    @Override
    public Map<String, ?> getAll() {
        // Stored keys and values are both encrypted text; each entry is decoded on its own, so one
        // bad entry is logged and skipped instead of failing the whole map.
        final Map<String, ?> encryptedPref = preferences.getAll();
        final Map<String, Object> decryptedPref = new HashMap<>();

        for (Map.Entry<String, ?> entry : encryptedPref.entrySet()) {
            try {

                final String key = CryptoStateManager.crypto().decrypt(state, entry.getKey().getBytes(StandardCharsets.UTF_8));
                final Object value = entry.getValue();

                // Only string values are read, since the editor writes every type as an encrypted
                // string; any other stored value is left out.
                if (value instanceof String) {

                    final Pair<DataType, String> pair = decryptValue((String)value);
                    final DataType fromType = pair != null ? pair.first : null;
                    final String typeValue = pair != null ? pair.second : null;

                    // Entries with an unknown suffix or an empty value after the suffix are left
                    // out; e.g. a stored "5_INT" becomes the Integer 5, while "_STR" is skipped.
                    if (fromType != null && !StringChecks.isEmpty(typeValue)) {
                        Object castedValue;
                        switch (fromType) {
                            case INT:
                                // Text that is no valid number throws NumberFormatException,
                                // caught below, so only that entry is dropped.
                                castedValue = Integer.parseInt(typeValue);
                                break;
                            case LONG:
                                castedValue = Long.parseLong(typeValue);
                                break;
                            case FLOAT:
                                castedValue = Float.parseFloat(typeValue);
                                break;
                            case BOOLEAN:
                                castedValue = Boolean.parseBoolean(typeValue);
                                break;
                            case STRING:
                                castedValue = typeValue;
                                break;
                            default:
                                continue;
                        }
                        decryptedPref.put(key, castedValue);
                    }
                }

            } catch (Throwable e) {
                LogcatManager.event().exception(() -> e);
            }
        }

        return decryptedPref;
    }

    @Nullable
    @Override
    public String getString(@NonNull String key, String defValue) {
        try {

            final String encKey = CryptoStateManager.crypto().encrypt(state, key.getBytes(StandardCharsets.UTF_8));
            final String encodedValue = preferences.getString(encKey, null);

            // A missing entry, read as null, returns the default.
            if (StringChecks.isEmpty(encodedValue)) return defValue;

            final Pair<DataType, String> pair = decryptValue(encodedValue);
            if (pair == null) return  defValue;

            // The suffix type is not checked, so a value stored by putInt comes back as its
            // decimal text, e.g. "5".
            return pair.second;

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return defValue;
    }

    @Nullable
    @Override
    public Set<String> getStringSet(@NonNull String key, @Nullable Set<String> defValues) {
        throw new RuntimeException("getStringSet is not supported for encryption");
    }

    @Override
    public int getInt(@NonNull String key, int defValue) {
        try {

            final String encKey = CryptoStateManager.crypto().encrypt(state, key.getBytes(StandardCharsets.UTF_8));
            final String encodedValue = preferences.getString(encKey, null);

            if (StringChecks.isEmpty(encodedValue)) return defValue;

            final Pair<DataType, String> pair = decryptValue(encodedValue);
            final String value = pair != null ? pair.second : null;

            if (value == null) return defValue;
            // A value stored with another type reaches parseInt as text; e.g. a float stored as
            // "1.5" throws, and the catch returns the default.
            return Integer.parseInt(value);

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return defValue;
    }

    @Override
    public long getLong(@NonNull String key, long defValue) {
        try {

            final String encKey = CryptoStateManager.crypto().encrypt(state, key.getBytes(StandardCharsets.UTF_8));
            final String encodedValue = preferences.getString(encKey, null);

            if (StringChecks.isEmpty(encodedValue)) return defValue;

            final Pair<DataType, String> pair = decryptValue(encodedValue);
            final String value = pair != null ? pair.second : null;

            if (value == null) return defValue;
            // Values stored by putInt parse here as well, since "5" is a valid long.
            return Long.parseLong(value);

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return defValue;
    }

    @Override
    public float getFloat(@NonNull String key, float defValue) {
        try {

            final String encKey = CryptoStateManager.crypto().encrypt(state, key.getBytes(StandardCharsets.UTF_8));
            final String encodedValue = preferences.getString(encKey, null);

            if (StringChecks.isEmpty(encodedValue)) return defValue;

            final Pair<DataType, String> pair = decryptValue(encodedValue);
            final String value = pair != null ? pair.second : null;

            if (value == null) return defValue;
            // An int or long stored as decimal text also parses, e.g. "5" gives 5.0.
            return Float.parseFloat(value);

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return defValue;
    }

    @Override
    public boolean getBoolean(@NonNull String key, boolean defValue) {
        try {

            final String encKey = CryptoStateManager.crypto().encrypt(state, key.getBytes(StandardCharsets.UTF_8));
            final String encodedValue = preferences.getString(encKey, null);

            if (StringChecks.isEmpty(encodedValue)) return defValue;

            final Pair<DataType, String> pair = decryptValue(encodedValue);
            final String value = pair != null ? pair.second : null;

            if (value == null) return defValue;
            // Boolean.parseBoolean never throws: any text other than "true", ignoring case, gives
            // false rather than the default, e.g. a stored string "yes".
            return Boolean.parseBoolean(value);

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return defValue;
    }

    @Override
    public boolean contains(@NonNull String key) {
        try {

            // Only the encrypted form of the key is checked; an entry stored under the plain key
            // is not reported.
            final String encKey = CryptoStateManager.crypto().encrypt(state, key.getBytes(StandardCharsets.UTF_8));
            return preferences.contains(encKey);

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }

    @Override
    public Editor edit() {
        // Each call makes a new editor sharing this instance's crypto state, so what it writes is
        // readable through these getters.
        return new EncryptedEditor(preferences.edit(), state);
    }

    @Override
    public void registerOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        // The listener is registered on the wrapped preferences, so the keys it receives are the
        // stored encrypted keys, not the plain ones.
        preferences.registerOnSharedPreferenceChangeListener(listener);
    }

    @Override
    public void unregisterOnSharedPreferenceChangeListener(OnSharedPreferenceChangeListener listener) {
        preferences.unregisterOnSharedPreferenceChangeListener(listener);
    }

    /**
     * Returns null when decryption fails or the text carries no known type suffix; callers treat
     * that as a missing value.
     */
    private Pair<DataType, String> decryptValue(final String encryptedValue) {
        try {
            final String value = CryptoStateManager.crypto().decrypt(state, encryptedValue.getBytes(StandardCharsets.UTF_8));
            return DataType.parseType(value);

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }
}
