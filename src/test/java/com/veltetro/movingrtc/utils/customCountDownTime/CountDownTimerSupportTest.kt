package com.veltetro.movingrtc.utils.customCountDownTime

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

class CountDownTimerSupportTest {
    private val ticks = CopyOnWriteArrayList<Long>()
    private val finished = CountDownLatch(1)
    private val timer = CountDownTimerSupport(300, 100).apply {
        setOnCountDownTimerListener(object : OnCountDownTimerListener {
            override fun onTick(millisUntilFinished: Long) { ticks.add(millisUntilFinished) }
            override fun onFinish() = finished.countDown()
        })
    }

    @Test
    fun pauseHoldsTheRemainingTimeAndResumeGoesOnFromIt() {
        timer.start()
        assertTrue(timer.isStart())
        while (ticks.isEmpty()) Thread.sleep(5)
        timer.pause()
        assertFalse(timer.isStart())
        Thread.sleep(250)
        assertEquals(listOf(200L), ticks)
        timer.resume()
        assertTrue(finished.await(2, TimeUnit.SECONDS))
        assertEquals(listOf(200L, 100L), ticks)
        assertFalse(timer.isStart())
    }

    @Test
    fun resetPauseStartRunsAgainFromTheFullTime() {
        timer.start()
        while (ticks.isEmpty()) Thread.sleep(5)
        // The callers' restart sequence: reset alone leaves it marked started, so pause before start.
        timer.reset()
        assertTrue(timer.isStart())
        timer.pause()
        timer.start()
        assertTrue(finished.await(2, TimeUnit.SECONDS))
        assertEquals(listOf(200L, 200L, 100L), ticks)
    }

    @Test
    fun stopEndsEarlyAndStillFinishes() {
        timer.start()
        timer.stop()
        assertTrue(finished.await(1, TimeUnit.SECONDS))
        assertFalse(timer.isStart())
        Thread.sleep(150)
        assertTrue(ticks.isEmpty())
    }
}
