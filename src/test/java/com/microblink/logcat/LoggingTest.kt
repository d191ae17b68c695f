/*
 * Checks that LogcatManager.event() is LogEvent.NONE after a reset, and that running
 * LoggingInitializer makes debug and exception events land in Android's log under the Security
 * tag.
 */
package com.microblink.logcat

import android.util.Log
import androidx.startup.AppInitializer
import com.microblink.logcat.internal.LoggingInitializer
import com.microblink.security.resetLibrary
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoggingTest {

    @Test
    fun eventsReachAndroidLogOnceLoggingStarts() {
        resetLibrary()
        assertSame(LogEvent.NONE, LogcatManager.event())

        // resetLibrary also cleared AppInitializer's singleton, so this call runs create again
        // rather than reusing a result kept from an earlier test.
        AppInitializer.getInstance(RuntimeEnvironment.getApplication())
            .initializeComponent(LoggingInitializer::class.java)
        val error = IllegalStateException("broken")
        LogcatManager.event().debug { "hello" }
        LogcatManager.event().exception { error }

        val logs = ShadowLog.getLogsForTag("Security")
        assertEquals(listOf(Log.DEBUG, Log.ERROR), logs.map { it.type })
        assertEquals("hello", logs[0].msg)
        assertSame(error, logs[1].throwable)
    }
}
