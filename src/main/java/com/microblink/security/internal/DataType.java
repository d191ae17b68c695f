/*
 * Tags stored values with a type suffix and reads it back, so that values kept as strings can be
 * turned back into their original type. Each constant pairs with a suffix made of an underscore
 * and an identifier. appendTypePostfix adds the suffix before storage, and parseType recognises it
 * afterwards and strips it; TypeIdentifiers holds the strings both sides share.
 */
package com.microblink.security.internal;

import androidx.annotation.NonNull;
import androidx.core.util.Pair;

enum DataType {
    BOOLEAN(TypeIdentifiers.BOOL_POSTFIX),
    FLOAT(TypeIdentifiers.FLOAT_POSTFIX),
    INT(TypeIdentifiers.INT_POSTFIX),
    LONG(TypeIdentifiers.LONG_POSTFIX),
    STRING(TypeIdentifiers.STR_POSTFIX);

    final String postfix;

    DataType(final String postfix) {
        this.postfix = postfix;
    }

    public String appendTypePostfix(@NonNull final String rawValue) {
        return rawValue + postfix;
    }

    /**
     * Splits on the underscore and matches only the last piece, so underscores inside the value
     * are kept: "a_b_STR" gives STRING and "a_b", and "42_INT" gives INT and "42". Returns null
     * when the last piece is no known identifier, e.g. "42", or "abc_", whose trailing empty piece
     * the split drops. An underscore has no special meaning in the regular expression that split
     * takes.
     */
    public static Pair<DataType, String> parseType (@NonNull final String rawValue) {
        final String[] parts = rawValue.split(TypeIdentifiers.PREFIX);
        final String endPart = parts[parts.length - 1];
        switch (endPart) {

            case TypeIdentifiers.STR_ID:
                return new Pair<>(DataType.STRING, TypeIdentifiers.removePostfixFromValue(DataType.STRING, rawValue));

            case TypeIdentifiers.INT_ID:
                return new Pair<>(DataType.INT, TypeIdentifiers.removePostfixFromValue(DataType.INT, rawValue));

            case TypeIdentifiers.LONG_ID:
                return new Pair<>(DataType.LONG, TypeIdentifiers.removePostfixFromValue(DataType.LONG, rawValue));

            case TypeIdentifiers.FLOAT_ID:
                return new Pair<>(DataType.FLOAT, TypeIdentifiers.removePostfixFromValue(DataType.FLOAT, rawValue));

            case TypeIdentifiers.BOOL_ID:
                return new Pair<>(DataType.BOOLEAN, TypeIdentifiers.removePostfixFromValue(DataType.BOOLEAN, rawValue));
        }
        return null;
    }

    public static class TypeIdentifiers {
        private static final String PREFIX = "_";
        private static final String STR_ID = "STR";
        private static final String INT_ID = "INT";
        private static final String LONG_ID = "LONG";
        private static final String BOOL_ID = "BOOL";
        private static final String FLOAT_ID = "FLOAT";

        private static final String STR_POSTFIX = PREFIX + STR_ID;
        private static final String INT_POSTFIX = PREFIX + INT_ID;
        private static final String LONG_POSTFIX = PREFIX + LONG_ID;
        private static final String BOOL_POSTFIX = PREFIX + BOOL_ID;
        private static final String FLOAT_POSTFIX = PREFIX + FLOAT_ID;

        private TypeIdentifiers() {
        }

        /**
         * Cuts the suffix length off the end without checking that the suffix is there, so it is
         * only called after parseType has matched the identifier; e.g. "42_INT" minus the four
         * characters of "_INT" leaves "42".
         */
        private static String removePostfixFromValue(@NonNull final DataType fromType, @NonNull final String value) {
            switch (fromType) {
                case FLOAT:
                    return value.substring(0, value.length() - FLOAT_POSTFIX.length());

                case INT:
                    return value.substring(0, value.length() - INT_POSTFIX.length());

                case LONG:
                    return value.substring(0, value.length() - LONG_POSTFIX.length());

                case BOOLEAN:
                    return value.substring(0, value.length() - BOOL_POSTFIX.length());

                case STRING:
                    return value.substring(0, value.length() - STR_POSTFIX.length());
                default:
                    return null;
            }
        }
    }
}
