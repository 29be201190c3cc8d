package com.prilalio.app.render

import com.prilalio.app.data.SoundLibrary

/** Geladene Klänge als Sample-Ströme. */
object SoundMix {
    /** Füllt buf mit Samples in -1..1 und gibt ihre Zahl zurück; 0 = zu Ende. */
    fun interface Generator {
        fun read(buf: FloatArray): Int
    }

    /** Der Klang [id] in [sampleRate] (linear interpoliert); null, wenn unbekannt oder nicht geladen. */
    fun generator(sampleRate: Int, id: String, loop: Boolean): Generator? {
        val pcm = SoundLibrary.pcm(id)?.takeIf { it.samples.isNotEmpty() } ?: return null
        val s = pcm.samples
        val step = pcm.rate.toDouble() / sampleRate
        var pos = 0.0
        return Generator { buf ->
            var i = 0
            while (i < buf.size) {
                if (pos >= s.size) {
                    if (loop) pos %= s.size else break
                }
                val k = pos.toInt()
                val next = if (k + 1 < s.size) s[k + 1] else if (loop) s[0] else s[k]
                buf[i++] = s[k] + (next - s[k]) * (pos - k).toFloat()
                pos += step
            }
            i
        }
    }
}
