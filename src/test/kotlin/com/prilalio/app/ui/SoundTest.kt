/*
 * Checks sound previews through Robolectric's AudioTrack shadow and the resampling generators of
 * SoundMix. The first test records every buffer written to any track while starting, switching and
 * stopping previews. It also checks that an unknown id ends playback and that the 18 fps choice
 * survives a restart. The second test reads generators directly to check length, looping and
 * sample alignment.
 */
package com.prilalio.app.ui

import android.media.AudioTrack
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prilalio.app.appRule
import com.prilalio.app.app
import com.prilalio.app.data.SoundLibrary
import com.prilalio.app.ready
import com.prilalio.app.render.SoundMix
import com.prilalio.app.restarted
import kotlinx.coroutines.MainScope
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowAudioTrack

@RunWith(RobolectricTestRunner::class)
class SoundTest {
    @get:Rule val rule = appRule()

    @Test fun previewSoundsAndFrameRate() {
        val vm = rule.ready()
        // The listener may run on the playback thread while the test thread reads, so a concurrent
        // queue is used; each buffer is copied as written.
        val written = java.util.concurrent.ConcurrentLinkedQueue<Pair<AudioTrack, ByteArray>>()
        ShadowAudioTrack.addAudioDataListener { t, data, _ -> written += t to data.copyOf() }
        vm.screen = Screen.Sounds
        rule.onAllNodesWithText("▶")[0].performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); written.size > 3 }
        // At least one non-zero byte shows real audio was written, not only silence.
        assertTrue(written.any { (_, d) -> d.any { it != 0.toByte() } })
        val first = written.first().first
        rule.onAllNodesWithText("■").assertCountEquals(1)
        rule.onAllNodesWithText("▶")[1].performClick()
        // Writes from a different track show that the second preview plays on a new AudioTrack.
        rule.waitUntil(10_000) { rule.waitForIdle(); written.last().first != first }
        // Starting the second preview leaves still one stop button, so only one preview plays at a
        // time.
        rule.onAllNodesWithText("■").assertCountEquals(1)
        rule.onNodeWithText("■").performClick()
        rule.onAllNodesWithText("■").assertCountEquals(0)
        val n = written.size
        Thread.sleep(200)
        // No writes in 200 ms after stopping means the track no longer receives data.
        assertEquals(n, written.size)
        val player = SoundPlayer(app, MainScope())
        player.play("gibt_es_nicht", true)
        // With an unknown id, even with looping on, playingId must fall back to null.
        rule.waitUntil(10_000) { rule.waitForIdle(); player.playingId == null }
        rule.onNodeWithText("18 fps").performClick()
        // The frame rate must still be 18 after the restart.
        assertEquals(18f, rule.restarted().look.fps)
    }

    @Test fun generatorRules() {
        assertTrue(SoundLibrary.load(app, "ton"))
        val src = SoundLibrary.pcm("ton")!!
        // Reads until the generator returns 0 or the cap is passed, counting the samples produced.
        fun total(g: SoundMix.Generator, cap: Int): Int {
            var sum = 0
            val buf = FloatArray(1000)
            while (sum < cap) { val n = g.read(buf); if (n == 0) break; sum += n }
            return sum
        }
        // Einmal: die Dauer der Datei in der neuen Rate; in Schleife: ohne Ende.
        assertEquals(src.samples.size * 48000.0 / src.rate, total(SoundMix.generator(48000, "ton", false)!!, 1_000_000).toDouble(), 3.0)
        // The cap is a multiple of the 1000-sample buffer, so a looping generator that fills every
        // read stops exactly on it.
        assertEquals(1_000_000, total(SoundMix.generator(48000, "ton", true)!!, 1_000_000))
        // Umgerechnet trifft jeder dritte Wert (16 → 48 kHz) ein Sample der Datei.
        val buf = FloatArray(300)
        // At three times the source rate, output index 3k falls on source sample k.
        SoundMix.generator(src.rate * 3, "ton", false)!!.read(buf)
        for (k in 0 until 100) assertEquals(src.samples[k], buf[3 * k], 1e-3f)
        // An unknown id gives no generator.
        assertNull(SoundMix.generator(48000, "gibt_es_nicht", true))
    }
}
