package com.prilalio.app.render

import android.graphics.Bitmap

/**
 * Farbfilter für Schwarzweiß: Kanalgewichte der Grauumrechnung (Summe 1, Filterfaktor
 * ausgeglichen); r, g, b ergeben zugleich die Farbe des Filters.
 */
enum class BwFilter(val label: String, val r: Float, val g: Float, val b: Float) {
    KEINER("Kein Filter", 0.30f, 0.59f, 0.11f),
    GELB("Gelb", 0.45f, 0.47f, 0.08f),
    ORANGE("Orange", 0.60f, 0.35f, 0.05f),
    ROT("Rot", 0.80f, 0.20f, 0.00f),
    GRUEN("Grün", 0.20f, 0.70f, 0.10f),
    BLAU("Blau", 0.10f, 0.20f, 0.70f);

    /** Graubild mit diesen Gewichten als neue Bitmap; Alpha bleibt. */
    fun grey(src: Bitmap): Bitmap = LutFile.mapPixels(src) { c ->
        val y = (r * (c shr 16 and 255) + g * (c shr 8 and 255) + b * (c and 255) + 0.5f).toInt().coerceIn(0, 255)
        (c and -0x1000000) or (y shl 16) or (y shl 8) or y
    }
}
