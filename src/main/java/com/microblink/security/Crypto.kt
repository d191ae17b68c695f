package com.microblink.security

/**
 * Crypto is used to encrypt and decrypt data.
 */
public open class Crypto {
    /**
     * Encrypts data based on the state.
     * @param state [state] to use.
     * @param data data to encrypt.
     * @return encrypted data, or null when not supported.
     */
    public open fun encrypt(state: CryptoState, data: ByteArray): String? = null

    /**
     * Decrypts data based on the state.
     * @param state [state] to use.
     * @param data encrypted data.
     * @return decrypted data, or null when not supported.
     */
    public open fun decrypt(state: CryptoState, data: ByteArray): String? = null

    /**
     * NONE overrides nothing, so encrypt and decrypt always return null for every state and input.
     */
    public companion object {
        /**
         * Empty crypto implementation.
         */
        @JvmField
        public val NONE: Crypto = object : Crypto() {}
    }
}
