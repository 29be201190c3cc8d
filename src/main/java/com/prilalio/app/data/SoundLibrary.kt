package com.prilalio.app.data

import android.content.Context
import com.prilalio.app.t
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.ConcurrentHashMap

/** Die eingebauten Klänge: Mono-WAVs (16 Bit PCM) unter assets/sounds/<id>.wav. */
object SoundLibrary {
    data class Sound(val id: String, val label: String)

    /** Samples in -1..1 und ihre Abtastrate. */
    class Pcm(val samples: FloatArray, val rate: Int)

    private val cache = ConcurrentHashMap<String, Pcm>()

    /** Die Klänge, deren WAV in den Assets liegt. */
    fun builtIn(context: Context): List<Sound> {
        val files = context.assets.list("sounds")?.toSet() ?: emptySet()
        return listOf(
            Sound("projektor", t("Projektor")),
            Sound("ton", t("Ton 440 Hz")),
            Sound("rauschen", t("Rauschen")),
        ).filter { "${it.id}.wav" in files }
    }

    /** Dekodiert sounds/[id].wav einmal in den Cache; false, wenn es fehlt oder unlesbar ist. */
    fun load(context: Context, id: String): Boolean = cache.containsKey(id) || runCatching {
        val b = ByteBuffer.wrap(context.assets.open("sounds/$id.wav").use { it.readBytes() })
            .order(ByteOrder.LITTLE_ENDIAN)
        require(b.getInt(0) == 0x46464952) // "RIFF"
        var p = 12
        var rate = 0
        while (p + 8 <= b.limit()) {
            val len = b.getInt(p + 4)
            when (b.getInt(p)) {
                0x20746d66 -> rate = b.getInt(p + 12) // "fmt "
                0x61746164 -> { // "data"
                    require(rate > 0)
                    val n = minOf(len, b.limit() - p - 8) / 2
                    cache[id] = Pcm(FloatArray(n) { b.getShort(p + 8 + 2 * it) / 32768f }, rate)
                    return@runCatching true
                }
            }
            p += 8 + len + (len and 1)
        }
        false
    }.getOrDefault(false)

    /** Die Samples von [id], null solange nicht geladen. */
    fun pcm(id: String): Pcm? = cache[id]
}
