package com.prilalio.app.ui

import android.Manifest.permission.CAMERA
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.view.ViewGroup
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.test.click
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import com.prilalio.app.appRule
import com.prilalio.app.app
import com.prilalio.app.ready
import com.prilalio.app.ui.theme.Environment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
class CameraTest {
    @get:Rule val rule = appRule()

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun environmentPhoto() {
        val vm = rule.ready()
        shadowOf(app).grantPermissions(CAMERA)
        val file = Environment.file(app)
        assertFalse(file.exists())
        vm.screen = Screen.Camera
        rule.onNodeWithText("Autofokus").assertExists()
        val content = rule.activity.findViewById<ViewGroup>(android.R.id.content)!!
        val compose = (content.getChildAt(0) as ViewGroup).getChildAt(0)
        rule.onNodeWithText("Aufnehmen").performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); BitmapFactory.decodeFile(file.path) != null }
        BitmapFactory.decodeFile(file.path).let { assertEquals(192 to 192, it.width to it.height) }
        // Ohne gebundene Kamera schlägt die Aufnahme fehl, das alte Bild bleibt.
        Thread.sleep(500) // das Speichern läuft im Hintergrund zu Ende
        rule.waitForIdle()
        val before = file.readBytes()
        ProcessCameraProvider.getInstance(app).get().unbindAll()
        rule.onNodeWithText("Aufnehmen").performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); rule.onAllNodesWithTextCount("Aufnahme fehlgeschlagen.") > 0 }
        assertTrue(before.contentEquals(file.readBytes()))
        rule.onRoot().performTouchInput { click(Offset(80f, 150f)) }
        rule.onNodeWithText("manuell").assertExists()
        assertTrue(compose.keepScreenOn)
        vm.screen = Screen.Picker
        rule.waitForIdle()
        assertFalse(compose.keepScreenOn)
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun saveGeometry() {
        fun saved(w: Int, h: Int, rotation: Int, color: (Int) -> Int): Bitmap {
            val src = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            for (x in 0 until w) for (y in 0 until h) src.setPixel(x, y, color(x))
            Environment.save(app, src, rotation)
            return BitmapFactory.decodeFile(Environment.file(app).path)
        }
        fun isRed(c: Int) = Color.red(c) > 150 && Color.blue(c) < 100
        fun isBlue(c: Int) = Color.blue(c) > 150 && Color.red(c) < 100
        // Mittig quadratisch zugeschnitten (die grünen Ränder fallen weg) und gespiegelt.
        val flat = saved(80, 40, 0) { x -> if (x < 20 || x >= 60) Color.GREEN else if (x < 40) Color.RED else Color.BLUE }
        assertTrue(isBlue(flat.getPixel(20, 96)) && isRed(flat.getPixel(172, 96)))
        // Um 90° gedreht: die linke Hälfte steht oben.
        val turned = saved(40, 40, 90) { x -> if (x < 20) Color.RED else Color.BLUE }
        assertTrue(isRed(turned.getPixel(96, 20)) && isBlue(turned.getPixel(96, 172)))
    }

    private fun androidx.compose.ui.test.junit4.ComposeTestRule.onAllNodesWithTextCount(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().size
}
