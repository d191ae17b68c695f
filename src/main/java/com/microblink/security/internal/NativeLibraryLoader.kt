package com.microblink.security.internal

/**
 * Helper class that just loads the native library and carries the information if native
 * library is successfully loaded or not.
 */
internal object NativeLibraryLoader {

    @JvmStatic
    private val libraries = arrayOf("BlinkReceiptSecurity")

    /**
     * Indicator if native library is loaded or not. Initially, it is false.
     */
    @JvmStatic
    private var nativeLibraryLoaded: Boolean = false

    /**
     * The [Error] that was thrown on the last failed attempt to load native library.
     */
    @JvmStatic
    private var nativeLibraryLoadError: Error? = null

    /**
     * Loads the native libraries.
     *
     * The error is caught and saved to be able to inspect at later moment.
     */
    @JvmStatic
    fun loadNativeLibrary(): Boolean {
        // Once loaded, later calls return at once. After a failure, every call tries the load
        // again.
        if (!nativeLibraryLoaded) {
            try {
                libraries.forEach {
                    // Loads in array order. The first failure stops the loop and leaves the flag
                    // false.
                    System.loadLibrary(it)
                }

                nativeLibraryLoaded = true
            } catch (e: Error) {
                nativeLibraryLoaded = false
                nativeLibraryLoadError = e
            }
        }

        return nativeLibraryLoaded
    }
}
