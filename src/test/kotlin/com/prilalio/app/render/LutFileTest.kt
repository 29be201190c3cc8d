package com.prilalio.app.render

import android.graphics.Bitmap
import android.graphics.Color
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LutFileTest {
    private val cube = "LUT_3D_SIZE 2\n0 0 0\n1 0 0\n0 1 0\n1 1 0\n0 0 1\n1 0 1\n0 1 1\n"
    private val identity = LutFile.parse(cube + "1 1 1\n")

    // Wie die Identität, nur Weiß wird Schwarz.
    private val lut = LutFile.parse(cube + "0 0 0\n")

    private fun through(c: Int, l: FloatArray = lut) =
        LutFile.apply(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { setPixel(0, 0, c) }, l).getPixel(0, 0)

    @Test fun gridPointsExactBetweenInterpolated() {
        assertEquals(Color.RED, through(Color.RED))
        assertEquals(Color.BLACK, through(Color.WHITE))
        // Mittleres Grau: Mittel der acht Ecken, 3/8 statt 4/8.
        assertEquals(96.0, Color.red(through(Color.rgb(128, 128, 128))).toDouble(), 2.0)
    }

    @Test fun malformedFails() {
        assertThrows(IllegalArgumentException::class.java) { LutFile.parse("0 0 0\n1 1 1\n") }
        assertThrows(IllegalArgumentException::class.java) { LutFile.parse("LUT_3D_SIZE 2\n0 0 0\n") }
        assertThrows(IllegalArgumentException::class.java) { LutFile.parse("LUT_3D_SIZE 2\n" + "0 x 0\n".repeat(8)) }
    }

    @Test fun greyUsesFilterWeights() {
        val blue = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.BLUE) }
        assertEquals(0, Color.red(BwFilter.ROT.grey(blue).getPixel(0, 0)))
        val g = BwFilter.BLAU.grey(blue).getPixel(0, 0)
        assertEquals(178.0, Color.red(g).toDouble(), 2.0)
        assertEquals(Color.red(g), Color.blue(g))
    }

    @Test fun bakeRules() {
        assertEquals(lut.toList(), LutFile.bake(lut, LutEdit()).toList())
        val more = LutEdit(saturation = 0.8f)
        // Ein Grau bleibt grau, eine Farbe rückt weiter vom Grau weg.
        assertEquals(FloatArray(24) { 0.5f }.toList(), LutFile.bake(FloatArray(24) { 0.5f }, more).toList())
        val pink = LutFile.bake(FloatArray(24) { if (it % 3 == 0) 0.6f else 0.4f }, more)
        assertEquals(0.36, (pink[0] - pink[1]).toDouble(), 0.01)
        assertEquals(0.7f, LutFile.bake(FloatArray(24) { 0.35f }, LutEdit(exposure = 1f))[5])
    }
}
