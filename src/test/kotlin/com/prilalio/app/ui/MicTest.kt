/*
 * Tests microphone profiles end to end. ShadowAudioRecord supplies a synthetic 1 kHz tone, and
 * ShadowAudioTrack's data listener captures what is played back. chooseRecordAndHear picks profile
 * cards, records a 5 s probe and compares its playback under two profiles. It also checks that
 * playback stops when the screen is left. profileBandAndShortTake measures MicFilter's band
 * directly and checks that a take of one second is discarded.
 */
package com.prilalio.app.ui

import android.Manifest.permission.RECORD_AUDIO
import android.media.AudioTrack
import androidx.compose.ui.test.hasScrollAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import com.prilalio.app.appRule
import com.prilalio.app.app
import com.prilalio.app.ready
import com.prilalio.app.render.MicFilter
import com.prilalio.app.render.MicProfile
import com.prilalio.app.restarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowAudioTrack
import java.util.concurrent.ConcurrentLinkedQueue
import kotlin.math.sin
import kotlin.math.sqrt

@RunWith(RobolectricTestRunner::class)
class MicTest {
    @get:Rule val rule = appRule()

    /** Das Mikrofon liefert [limit] Samples eines 1-kHz-Tons, danach nichts mehr. */
    private fun microphone(limit: Int) {
        shadowOf(app).grantPermissions(RECORD_AUDIO)
        var sent = 0
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            override fun readInShortArray(a: ShortArray, off: Int, size: Int, blocking: Boolean): Int {
                val n = minOf(size, limit - sent)
                // 48 samples per period at 48 kHz gives 1 kHz, at an amplitude of 8000. sent + i
                // carries the phase across reads. Once limit is reached, each read returns 0
                // samples.
                for (i in 0 until n) a[off + i] = (8000 * sin((sent + i) * 2 * Math.PI / 48)).toInt().toShort()
                sent += n
                return n
            }
        })
    }

    private fun card(name: String) {
        rule.onNode(hasScrollAction()).performScrollToNode(hasText(name))
        rule.onNodeWithText(name).performClick()
    }

    @Test fun chooseRecordAndHear() {
        val vm = rule.ready()
        microphone(Int.MAX_VALUE)
        val written = ConcurrentLinkedQueue<Pair<AudioTrack, ByteArray>>()
        // The concurrent queue lets the listener add copied chunks while the test reads and clears
        // them.
        ShadowAudioTrack.addAudioDataListener { t, data, _ -> written += t to data.copyOf() }
        vm.screen = Screen.Mics
        rule.onNodeWithText("Kondensator").assertExists()
        card("Telefon")
        assertEquals(MicProfile.PHONE, vm.look.mic)
        assertEquals(MicProfile.PHONE, rule.restarted().look.mic)
        rule.onNode(hasScrollAction()).performScrollToNode(hasText("Probe aufnehmen (5 s)"))
        rule.onNodeWithText("Probe aufnehmen (5 s)").performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); !vm.probeRecording }
        // 5 s at 48 000 Hz is 240 000 samples.
        assertEquals(240_000, vm.probe?.size)

        // Clears earlier chunks, starts playback, waits for the first written chunk, stops, and
        // returns that chunk.
        fun take(): ByteArray {
            written.clear()
            rule.onNodeWithText("▶ Probe abspielen").performClick()
            rule.waitUntil(10_000) { written.isNotEmpty() }
            rule.onNodeWithText("■ Stopp").performClick()
            return written.first().second
        }
        val phone = take()
        assertTrue(phone.any { it != 0.toByte() })
        card("Kondensator")
        val capsule = take()
        // The same probe under a different profile must produce different output bytes.
        assertFalse(phone.contentEquals(capsule))
        rule.onNodeWithText("▶ Probe abspielen").performClick()
        // Playback is started again and the screen is then left. If no chunk arrives during the
        // next 200 ms, leaving the screen has stopped playback.
        rule.waitUntil(10_000) { written.size > 2 }
        vm.screen = Screen.Picker
        rule.waitForIdle()
        val n = written.size
        Thread.sleep(200)
        assertEquals(n, written.size)
    }

    @Test fun profileBandAndShortTake() {
        fun rms(m: MicProfile, hz: Double): Double {
            val buf = FloatArray(48000) { (0.5 * sin(it * 2 * Math.PI * hz / 48000)).toFloat() }
            MicFilter(m, 48000).process(buf, buf.size)
            // Skips the first 4800 samples (0.1 s) so the filter's settling does not count, then
            // returns the RMS of the rest.
            return sqrt(buf.drop(4800).sumOf { it.toDouble() * it } / (buf.size - 4800))
        }
        // A factor of 4 means that 60 Hz and 12 kHz are at least about 12 dB below 1 kHz, since
        // 20·log10(4) ≈ 12.
        assertTrue(rms(MicProfile.PHONE, 60.0) * 4 < rms(MicProfile.PHONE, 1000.0))
        assertTrue(rms(MicProfile.PHONE, 12000.0) * 4 < rms(MicProfile.PHONE, 1000.0))
        // Eine Aufnahme von einer Sekunde oder weniger wird verworfen.
        val vm = rule.ready()
        // 48 000 samples is exactly one second at 48 kHz, so the take is too short and probe must
        // stay null.
        microphone(48_000)
        vm.startProbe()
        rule.waitUntil(10_000) { rule.waitForIdle(); !vm.probeRecording }
        assertNull(vm.probe)
    }
}
