/*
 * Plays a sound generator on a background thread through an AudioTrack. The sound passes through a
 * MicFilter for the look's microphone, with a short click laid over it at each film frame. start
 * stops any earlier playback, asks source for a generator at RATE and BLOCK, and starts the
 * thread. stop clears running and joins the thread, and running is the only state the caller and
 * the playback thread share.
 */
package com.prilalio.app.render

import android.media.AudioFormat.CHANNEL_OUT_MONO
import android.media.AudioFormat.ENCODING_PCM_16BIT
import android.media.AudioManager
import android.media.AudioTrack
import kotlin.math.exp
import kotlin.math.sin

/** Spielt [source] (Abtastrate, Blockgröße) wie der Projektor: durch das Mikrofon, mit Klick je Bild. */
class ProjectorPreview(private val source: (Int, Int) -> SoundMix.Generator?) {
    /**
     * Volatile, so the playback loop sees the write made by stop.
     */
    @Volatile private var running = false
    private var thread: Thread? = null

    fun start(look: FilmLook) {
        stop()
        // If source returns null nothing plays, and the earlier playback has already been stopped.
        val gen = source(RATE, BLOCK) ?: return
        running = true
        // An exception in play ends the thread without being reported, while play's finally still
        // releases the track.
        thread = Thread { runCatching { play(gen, look) } }.apply { start() }
    }

    /** Beendet die Wiedergabe und wartet darauf. */
    fun stop() {
        running = false
        // join returns only after play's finally has stopped and released the track.
        thread?.join()
        thread = null
    }

    @Suppress("DEPRECATION")
    private fun play(gen: SoundMix.Generator, look: FilmLook) {
        // The buffer holds BLOCK*8 bytes, which is four blocks of 16-bit samples.
        val track = AudioTrack(AudioManager.STREAM_MUSIC, RATE, CHANNEL_OUT_MONO, ENCODING_PCM_16BIT, BLOCK * 8, AudioTrack.MODE_STREAM)
        try {
            val filter = MicFilter(look.mic, RATE)
            // This is the number of samples per film frame: at 24 fps it is 48000/24 = 2000.
            val frame = (RATE / look.fps).toInt().coerceAtLeast(1)
            val f = FloatArray(BLOCK)
            val out = ByteArray(BLOCK * 2)
            var t = 0L
            track.play()
            while (running) {
                val n = gen.read(f)
                // Playback stops when the generator reports its end, for example when a sound that
                // does not loop has finished.
                if (n <= 0) break
                filter.process(f, n)
                for (i in 0 until n) {
                    // Klick zu Beginn jedes Filmbilds, nach etwa 10 ms verklungen.
                    val k = ((t + i) % frame).toInt()
                    // The decay k/80 brings the amplitude down to e^-6 by sample 480.
                    val click = if (k < 480) 0.3f * exp(-k / 80f) * sin(k * 0.5f) else 0f
                    // 16 Bit, little-endian, wie PCM_16BIT es erwartet.
                    val v = ((f[i] + click).coerceIn(-1f, 1f) * 32767f).toInt()
                    out[2 * i] = v.toByte()
                    out[2 * i + 1] = (v shr 8).toByte()
                }
                // t counts samples across blocks, so the click spacing carries on from one read to
                // the next.
                t += n
                track.write(out, 0, 2 * n)
            }
        } finally {
            runCatching { track.stop() }
            track.release()
        }
    }

    companion object {
        const val RATE = 48000
        const val BLOCK = 1024
    }
}
