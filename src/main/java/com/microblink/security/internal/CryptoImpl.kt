package com.microblink.security.internal

import com.microblink.logcat.LogEvent
import com.microblink.security.Crypto
import com.microblink.security.CryptoState

/**
 * Implementation for encrypting and decrypting messages.
 *
 * Implementation uses the native library.
 *
 * @property event        to log security messages.
 */
internal class CryptoImpl(
    private val event: LogEvent
) : Crypto() {

    init {
        // The native methods below fail unless the library is loaded first. A failed load is
        // recorded, not thrown, so later calls throw UnsatisfiedLinkError and runCatching turns
        // that into null.
        NativeLibraryLoader.loadNativeLibrary()
    }

    /**
     * Encrypt given content with specified cryptography state.
     *
     * @param state        to use with encryption.
     * @param contents     to encrypt.
     * @return holder of encrypted contents or null.
     */
    private external fun encrypt(state: String, contents: ByteArray): String?

    /**
     * Decrypt given contents with specified cryptography state.
     *
     * @param state        to use with decryption.
     * @param contents     to decrypt.
     * @return decrypted contents or null.
     */
    private external fun decrypt(state: String, contents: ByteArray): String?

    override fun encrypt(
        state: CryptoState,
        data: ByteArray,
    ) = runCatching {
        event.debug { "encrypt state: $state" }
        // Calls the private external overload, passing the state's context string.
        encrypt(state.context, data)
    }.onFailure {
        // Any throwable, including link errors, is logged and the result becomes null.
        event.exception { it }
    }.getOrNull()

    override fun decrypt(
        state: CryptoState,
        data: ByteArray,
    ) = runCatching {
        event.debug { "decrypt state: $state" }
        decrypt(state.context, data)
    }.onFailure {
        event.exception { it }
    }.getOrNull()
}
