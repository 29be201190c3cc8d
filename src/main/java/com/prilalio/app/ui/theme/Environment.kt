package com.prilalio.app.ui.theme

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import java.io.File
import java.io.FileOutputStream

/**
 * Die frei wählbare Umgebung. Setzt die Aufnahme weich: sie wird stark
 * herunterskaliert und schrittweise wieder vergrößert gespeichert, wodurch ihre
 * Detail-Frequenzen entfallen. Ohne Aufnahme liegt eine neutrale
 * Studio-Einstellung bei.
 */
object Environment {
    fun file(c: Context) = File(c.filesDir, "umgebung.jpg")

    /**
     * decodeFile gives null for a missing or unreadable file. That case, like any exception, falls
     * back to the studio image.
     */
    fun load(c: Context): Bitmap = runCatching {
        BitmapFactory.decodeFile(file(c).path)
    }.getOrNull() ?: studio()

    /** Neutrale Eigen-Umgebung ohne lesbares Motiv: zwei weiche Lichtfelder auf
     *  einem nach unten dunkler werdenden Grund. Dient als Rückfall. */
    fun studio(): Bitmap {
        val px = IntArray(128 * 128)
        for (y in 0 until 128) for (x in 0 until 128) {
            val u = x / 127f; val v = y / 127f
            var c = 0.62f - 0.5f * v
            c += 0.35f * soft(u - 0.30f, 0.14f) * soft(v - 0.20f, 0.07f)
            c += 0.25f * soft(u - 0.75f, 0.12f) * soft(v - 0.26f, 0.08f)
            // Clamping keeps g in 0..255 so it cannot spill into other channels.
            val g = (c.coerceIn(0f, 1f) * 255).toInt()
            // Graustufe, voll deckend.
            px[y * 128 + x] = (0xFF shl 24) or (g shl 16) or (g shl 8) or g
        }
        return Bitmap.createBitmap(px, 128, 128, Bitmap.Config.ARGB_8888)
    }

    private fun soft(x: Float, s: Float) = kotlin.math.exp(-(x * x) / (2 * s * s))

    /** Aufnahme übernehmen: um die übergebene Drehung ausrichten, waagerecht
     *  spiegeln, mittig quadratisch zuschneiden und weich setzen. */
    fun save(c: Context, src: Bitmap, rotation: Int) {
        // Rotation is applied before the mirror, so the flip is horizontal in the upright image.
        // createBitmap moves the result back into positive coordinates.
        val m = Matrix().apply { postRotate(rotation.toFloat()); postScale(-1f, 1f) }
        val upright = Bitmap.createBitmap(src, 0, 0, src.width, src.height, m, true)
        val sq = minOf(upright.width, upright.height)
        // Center crop: for 4000×3000, sq is 3000 and the x offset is 500.
        val crop = Bitmap.createBitmap(upright, (upright.width - sq) / 2,
                                       (upright.height - sq) / 2, sq, sq)
        // Scaling down to 40×40 removes the fine detail. Scaling back up in steps to 192×192 keeps
        // it soft.
        var soft = Bitmap.createScaledBitmap(crop, 40, 40, true)
        for (s in intArrayOf(56, 80, 112, 160, 192)) // schrittweise vergrößern
            soft = Bitmap.createScaledBitmap(soft, s, s, true)
        FileOutputStream(file(c)).use { soft.compress(Bitmap.CompressFormat.JPEG, 90, it) }
    }
}
