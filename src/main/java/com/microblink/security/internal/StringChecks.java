package com.microblink.security.internal;

import androidx.annotation.Nullable;

public final class StringChecks {

    private StringChecks() { }

    /**
     * @param value string to check
     * @return true when value is null or empty
     */
    public static boolean isEmpty(@Nullable final String value) {
        return value == null || value.isEmpty();
    }
}
