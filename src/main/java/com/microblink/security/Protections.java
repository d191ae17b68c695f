package com.microblink.security;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.microblink.logcat.LogcatManager;
import com.microblink.security.internal.PackageVerifier;
import com.microblink.security.internal.SecureToken;
import com.microblink.security.internal.StringChecks;

import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;

public final class Protections {

    private static final SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.US);

    private Protections() { throw new InstantiationError("Security can't be called!"); }

    /**
     * Check if security product belongs to app
     *
     * @param context android context
     * @param securityProduct security product data
     * @return true if product belongs to current android application, false otherwise
     */
    public static boolean checkProductIntel(@NonNull final Context context, @Nullable final String securityProduct) {

        if (StringChecks.isEmpty(securityProduct)) return false;

        try {
            // read protection data with extra cryptographic security
            final String productValue = CryptoStateManager.crypto().decrypt(CryptoState.DIGITAL_SCRIPTS, securityProduct.getBytes(StandardCharsets.UTF_8));
            if (StringChecks.isEmpty(productValue)) return false;

            final SecureToken token = securePackage(productValue);
            if (token == null) return false;

            return checkProductIntel(Objects.requireNonNull(context).getApplicationContext(), token);

        } catch (Throwable e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }

    /**
     * Check package name from secure token
     *
     * @param context android context
     * @param token security token
     * @return true if product belongs to current android application, false otherwise
     */
    private static boolean checkProductIntel(@NonNull final Context context,  @Nullable final SecureToken token) {
        if (token == null) return false;

        try {
            return PackageVerifier.matchesPackage(context, token.packageName);

        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return false;
    }

    private static SecureToken securePackage(@NonNull final String productValue) {
        try {
            // value has the form "packageName|yyyy-MM-dd"
            final String[] base = productValue.split("\\|");

            final String packageName = base[0];

            final Date date = formatter.parse(base[1]);
            if (date == null) return null;

            return new SecureToken(packageName, date);

        } catch (Exception e) {
            LogcatManager.event().exception(() -> e);
        }
        return null;
    }
}
