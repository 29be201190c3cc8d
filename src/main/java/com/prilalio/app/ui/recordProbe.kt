/*
 * Records mono 16-bit microphone audio on the IO dispatcher into a fixed-size buffer, then
 * publishes the filled part as probe on the main thread.
 */
package com.prilalio.app.ui

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import com.prilalio.app.render.ProjectorPreview
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Zeichnet seconds Sekunden Mikrofon-Ton mit 48 kHz auf. */
internal suspend fun FilmViewModel.recordProbe(seconds: Int) = withContext(Dispatchers.IO) {
    val sr = ProjectorPreview.RATE
    val total = sr * seconds
    val buf = ShortArray(total)
    runCatching {
        val min = AudioRecord.getMinBufferSize(sr, AudioFormat.CHANNEL_IN_MONO, AudioFormat.ENCODING_PCM_16BIT)
        val rec = AudioRecord(MediaRecorder.AudioSource.MIC, sr, AudioFormat.CHANNEL_IN_MONO,
            AudioFormat.ENCODING_PCM_16BIT, maxOf(min, sr))
        rec.startRecording()
        var idx = 0
        while (idx < total) {
            // Reads at most 4800 samples per call, or fewer for the last chunk; a zero or negative
            // result ends the loop early.
            val n = rec.read(buf, idx, minOf(4800, total - idx))
            if (n <= 0) break
            idx += n
        }
        rec.stop(); rec.release()
        if (idx > sr) {
            // nur Aufnahmen von mehr als einer Sekunde uebernehmen
            withContext(Dispatchers.Main) { probe = buf.copyOf(idx) }
        }
    }
    // This runs after runCatching, so probeRecording is cleared even when recording throws.
    withContext(Dispatchers.Main) { probeRecording = false }
}
