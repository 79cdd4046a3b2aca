package io.github.oshai.kotlinlogging

import android.util.Log
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class KotlinLoggingTest {
  @Test
  fun loggerIsNamedAfterItsClassAndLogsEnabledLevelsOnly() {
    val logger = KotlinLogging.logger {}
    assertEquals(KotlinLoggingTest::class.java.name, logger.name)
    var built = false
    logger.debug { built = true; "hidden" }
    assertFalse(built)
    logger.at(Log.WARN, SimpleMarker("net")) { message = "slow"; payload = mapOf("ms" to 900) }
    val logged = ShadowLog.getLogsForTag("KotlinLoggingTest").single()
    assertEquals(Log.WARN, logged.type)
    assertEquals("[net] slow {ms=900}", logged.msg)
  }
}
