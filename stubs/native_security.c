/*
 * Stand-in for the closed native library that NativeLibraryLoader loads. It is not the maker's
 * code: it holds only the four native methods of CryptoImpl and LicenseImpl.
 * - encrypt/decrypt: AES-256-CBC through OpenSSL's libcrypto, the key being SHA-256 of the state
 *   and the IV the first 16 bytes of SHA-256 of the key, so the same state and input always give
 *   the same Base64 text.
 * - processLicenseKey refuses every key, and licenseInfo gives a LicenseInfo with nothing set.
 */
#include <jni.h>
#include <string.h>
#include <stdlib.h>
#include <openssl/evp.h>
#include <openssl/sha.h>

/* Derives key and IV from the state string. */
static void derive(JNIEnv *env, jstring state, unsigned char key[32], unsigned char iv[32]) {
    const char *chars = (*env)->GetStringUTFChars(env, state, NULL);
    SHA256((const unsigned char *) chars, strlen(chars), key);
    (*env)->ReleaseStringUTFChars(env, state, chars);
    SHA256(key, 32, iv);
}

/* Runs AES-256-CBC over in; returns the output length, or -1 when it fails (bad padding). */
static int aes(int enc, const unsigned char *key, const unsigned char *iv,
                const unsigned char *in, int length, unsigned char *out) {
    EVP_CIPHER_CTX *ctx = EVP_CIPHER_CTX_new();
    int written = 0, last = 0;
    int ok = ctx != NULL
             && EVP_CipherInit_ex(ctx, EVP_aes_256_cbc(), NULL, key, iv, enc)
             && EVP_CipherUpdate(ctx, out, &written, in, length)
             && EVP_CipherFinal_ex(ctx, out + written, &last);
    EVP_CIPHER_CTX_free(ctx);
    return ok ? written + last : -1;
}

JNIEXPORT jstring JNICALL
Java_com_microblink_security_internal_CryptoImpl_encrypt(JNIEnv *env, jobject self, jstring state, jbyteArray contents) {
    unsigned char key[32], iv[32];
    derive(env, state, key, iv);
    jsize length = (*env)->GetArrayLength(env, contents);
    unsigned char *plain = malloc(length + 1);
    unsigned char *cipher = malloc(length + 16);
    unsigned char *text = malloc(4 * ((length + 16) / 3 + 1) + 1);
    (*env)->GetByteArrayRegion(env, contents, 0, length, (jbyte *) plain);
    int size = aes(1, key, iv, plain, length, cipher);
    jstring result = NULL;
    if (size >= 0) {
        EVP_EncodeBlock(text, cipher, size);
        result = (*env)->NewStringUTF(env, (const char *) text);
    }
    free(plain);
    free(cipher);
    free(text);
    return result;
}

JNIEXPORT jstring JNICALL
Java_com_microblink_security_internal_CryptoImpl_decrypt(JNIEnv *env, jobject self, jstring state, jbyteArray contents) {
    unsigned char key[32], iv[32];
    derive(env, state, key, iv);
    jsize length = (*env)->GetArrayLength(env, contents);
    if (length == 0 || length % 4 != 0) return NULL;
    unsigned char *text = malloc(length);
    unsigned char *cipher = malloc(length);
    unsigned char *plain = malloc(length);
    (*env)->GetByteArrayRegion(env, contents, 0, length, (jbyte *) text);
    int size = EVP_DecodeBlock(cipher, text, length);
    /* EVP_DecodeBlock counts the bytes that '=' padding stands for. */
    for (int i = length - 1; size > 0 && i >= length - 2 && text[i] == '='; i--) size--;
    jstring result = NULL;
    if (size > 0 && size % 16 == 0) {
        size = aes(0, key, iv, cipher, size, plain);
    } else {
        size = -1;
    }
    if (size >= 0) {
        /* new String(plain, "UTF-8"), which replaces malformed input instead of failing. */
        jbyteArray bytes = (*env)->NewByteArray(env, size);
        (*env)->SetByteArrayRegion(env, bytes, 0, size, (const jbyte *) plain);
        jclass string = (*env)->FindClass(env, "java/lang/String");
        jmethodID init = (*env)->GetMethodID(env, string, "<init>", "([BLjava/lang/String;)V");
        result = (jstring) (*env)->NewObject(env, string, init, bytes, (*env)->NewStringUTF(env, "UTF-8"));
    }
    free(text);
    free(cipher);
    free(plain);
    return result;
}

JNIEXPORT jboolean JNICALL
Java_com_microblink_security_internal_LicenseImpl_processLicenseKey(JNIEnv *env, jobject self, jstring licenseKey) {
    return JNI_FALSE;
}

JNIEXPORT jobject JNICALL
Java_com_microblink_security_internal_LicenseImpl_licenseInfo(JNIEnv *env, jobject self) {
    jclass info = (*env)->FindClass(env, "com/microblink/security/LicenseInfo");
    if (info == NULL) return NULL;
    return (*env)->NewObject(env, info, (*env)->GetMethodID(env, info, "<init>", "()V"));
}
