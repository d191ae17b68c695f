package com.microblink.security

/**
 * Represents crypto states.
 * @property context the state context.
 */
@Suppress("unused")
public enum class CryptoState(public val context: String) {
    /**
     * Account linking state.
     */
    ACCOUNT_LINKING("account_linking"),

    /**
     * Digital scripts state.
     */
    DIGITAL_SCRIPTS("digital_scripts"),

    /**
     * Digital remote state.
     */
    DIGITAL_REMOTE("digital_remote"),

    /**
     * Recognizer API state.
     */
    RECOGNIZER_API("recognizer_api"),

    /**
     * Account linking storage state.
     */
    ACCOUNT_LINKING_STORAGE("account_linking_storage"),

    /**
     * Digital storage state.
     */
    DIGITAL_STORAGE("digital_storage"),

    /**
     * Recognizer storage state.
     */
    RECOGNIZER_STORAGE("recognizer_storage"),

    /**
     * Background refresh state.
     */
    BACKGROUND_REFRESH("background_refresh"),
}
