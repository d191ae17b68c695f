/*
 * Holds an immutable package name and optional date, read directly through public final fields;
 * the name is checked for null on construction, while the date may be null.
 */
package com.microblink.security.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.Date;
import java.util.Objects;

public final class SecureToken {
    @NonNull
    public final String packageName;

    @Nullable
    public final Date date;

    public SecureToken(@NonNull String packageName, final @Nullable Date date){
        this.packageName = Objects.requireNonNull(packageName);
        this.date = date;
    }

    @NonNull
    @Override
    public final String toString() {
        return "SecureToken{" +
                "packageName='" + packageName + '\'' +
                ", date=" + date +
                '}';
    }
}
