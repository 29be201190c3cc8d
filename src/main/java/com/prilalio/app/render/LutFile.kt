/*
 * Reads, writes, applies and edits 3D colour LUTs held as flat float arrays of n³ RGB triples.
 * load reads either a file path or an asset, and parse turns the text into the array. bake derives
 * a new array from slider values, save writes an array back as .cube, and apply maps a bitmap
 * through it with trilinear interpolation via mapPixels. size recovers n from the array length and
 * rejects any length that is not 3·n³.
 */
package com.prilalio.app.render

import android.content.Context
import android.graphics.Bitmap
import java.io.File
import java.util.Locale
import kotlin.math.cbrt
import kotlin.math.min
import kotlin.math.pow
import kotlin.math.roundToInt

/** Regler des LUT-Editors, je -1..1; 0 = unverändert. */
data class LutEdit(val exposure: Float = 0f, val contrast: Float = 0f, val saturation: Float = 0f, val warmth: Float = 0f)

/** 3D-LUTs im .cube-Format (Rot läuft am schnellsten). */
object LutFile {
    /** Absoluter Pfad = eigene LUT, sonst Asset unter luts/. */
    fun load(context: Context, name: String): FloatArray = parse(
        if (name.startsWith("/")) File(name).readText()
        else context.assets.open("luts/$name").bufferedReader().use { it.readText() },
    )

    fun parse(text: String): FloatArray {
        var n = 0
        val v = ArrayList<Float>()
        for (raw in text.lines()) {
            val line = raw.trim()
            // The size line is read here, before the letter check below skips it together with
            // every other keyword line.
            if (line.startsWith("LUT_3D_SIZE")) n = line.substring(11).trim().toIntOrNull() ?: 0
            if (line.isEmpty() || line[0] == '#' || line[0].isLetter()) continue
            val p = line.split(Regex("\\s+"))
            require(p.size == 3) { line }
            for (s in p) v += requireNotNull(s.toFloatOrNull()) { s }
        }
        // For example, LUT_3D_SIZE 17 needs exactly 17·17·17·3 = 14739 numbers, otherwise parse
        // throws.
        require(n >= 2 && v.size == n * n * n * 3) { "LUT_3D_SIZE $n" }
        return v.toFloatArray()
    }

    fun save(file: File, lut: FloatArray) = file.writeText(
        (0 until lut.size / 3).joinToString("", "LUT_3D_SIZE ${size(lut)}\n") {
            String.format(Locale.ROOT, "%.6f %.6f %.6f\n", lut[3 * it], lut[3 * it + 1], lut[3 * it + 2])
        },
    )

    /** Jedes Pixel trilinear durch die LUT; Alpha bleibt. */
    fun apply(bitmap: Bitmap, lut: FloatArray): Bitmap {
        val n = size(lut)
        // m is the last grid index, so scaling by m maps 0..255 onto 0..m.
        val m = n - 1
        return mapPixels(bitmap) { c ->
            // Ganzzahlig multiplizieren, damit Gitterpunkte exakt treffen.
            val r = (c shr 16 and 255) * m / 255f
            val g = (c shr 8 and 255) * m / 255f
            val b = (c and 255) * m / 255f
            // Capping at m-1 keeps the upper neighbour inside the grid. For a channel of 255 with
            // n = 33, r = 32, r0 = 31 and fr = 1, so the result is exactly the top grid point.
            val r0 = min(r.toInt(), m - 1)
            val g0 = min(g.toInt(), m - 1)
            val b0 = min(b.toInt(), m - 1)
            val fr = r - r0
            var out = c and -0x1000000
            for (k in 0..2) {
                // This is the lower corner for output channel k. Adding 3 steps red, adding 3n
                // steps green, and j adds 3n² to step blue.
                val i = (r0 + n * (g0 + n * b0)) * 3 + k
                val j = i + 3 * n * n
                // Red is interpolated first, then green, then blue.
                val v = mix(mix(mixR(lut, i, fr), mixR(lut, i + 3 * n, fr), g - g0), mix(mixR(lut, j, fr), mixR(lut, j + 3 * n, fr), g - g0), b - b0)
                // For k = 0, 1 and 2 the shift is 16, 8 and 0, which places R, G and B in their
                // ARGB bytes.
                out = out or ((v * 255f + 0.5f).toInt().coerceIn(0, 255) shl 16 - 8 * k)
            }
            out
        }
    }

    /** Neue LUT: jede Ausgabefarbe durch [edit], auf 0..1 begrenzt. */
    fun bake(lut: FloatArray, edit: LutEdit): FloatArray {
        val out = FloatArray(lut.size)
        for (i in lut.indices step 3) {
            // Exposure is in stops: +1 doubles every value and −1 halves it.
            val c = FloatArray(3) { lut[i + it] * 2f.pow(edit.exposure) }
            // Nur aktive Regler rechnen, so bleibt LutEdit() exakt unverändert.
            if (edit.contrast != 0f) for (k in 0..2) c[k] = (c[k] - 0.5f) * (1 + edit.contrast) + 0.5f
            // Luma uses Rec. 601 weights and is taken after contrast. Saturation 1 doubles each
            // channel's distance from it, and −1 gives pure grey.
            val y = 0.299f * c[0] + 0.587f * c[1] + 0.114f * c[2]
            if (edit.saturation != 0f) for (k in 0..2) c[k] = y + (c[k] - y) * (1 + edit.saturation)
            // At the slider ends, warmth raises red and lowers blue by at most 0.1, before
            // clamping.
            c[0] += edit.warmth * 0.1f
            c[2] -= edit.warmth * 0.1f
            for (k in 0..2) out[i + k] = c[k].coerceIn(0f, 1f)
        }
        return out
    }

    private fun mix(a: Float, b: Float, f: Float) = a + (b - a) * f
    private fun mixR(l: FloatArray, i: Int, f: Float) = mix(l[i], l[i + 3], f)

    /** Neue ARGB_8888-Bitmap, jedes Pixel durch [f]. */
    internal inline fun mapPixels(src: Bitmap, f: (Int) -> Int): Bitmap {
        val w = src.width
        val h = src.height
        val px = IntArray(w * h)
        src.getPixels(px, 0, w, 0, 0, w, h)
        for (i in px.indices) px[i] = f(px[i])
        return Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).apply { setPixels(px, 0, w, 0, 0, w, h) }
    }

    internal fun size(lut: FloatArray): Int {
        // Rounding the cube root absorbs floating error, and the check then rejects lengths like
        // 100 that are not exactly 3·n³.
        val n = cbrt(lut.size / 3.0).roundToInt()
        require(n >= 2 && n * n * n * 3 == lut.size) { "LUT-Länge" }
        return n
    }
}
