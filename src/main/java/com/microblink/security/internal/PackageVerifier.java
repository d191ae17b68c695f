/*
 * Tells whether the running application's package name equals a given one, ignoring case. If the
 * name can't be read it is treated as empty and the check fails.
 */
package com.microblink.security.internal;

import android.content.Context;

import androidx.annotation.NonNull;

import com.microblink.logcat.LogcatManager;

import java.util.Objects;

public final class PackageVerifier {

    public static boolean matchesPackage(@NonNull final Context context, @NonNull final String appPackage) {
        try {
            final String packageName = readPackageName(Objects.requireNonNull(context));
            if (StringChecks.isEmpty(packageName)) return false;

            return packageName.equalsIgnoreCase(appPackage);

        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }

        return false;
    }

    @NonNull
    public static String readPackageName(@NonNull final Context context) {
        try {
            return context.getPackageName();

        } catch (Throwable e) {
            LogcatManager.event().debug(() -> e.toString());
        }
        // The empty string is the failure result, which matchesPackage turns into false.
        return "";
    }
}
