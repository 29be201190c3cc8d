/*
 * Tests the black-and-white color filter screen and choosing a reference photo of one's own.
 * bwFilmFilters opens HP5 through the Ilford and 35 mm lists and compares exported filter renders
 * at the bluest reference pixel. It then checks that the chosen filter survives a restart and that
 * the orthochromatic hint appears only for ilford_ortho. ownPhotoFeedsPreviews returns a generated
 * magenta JPEG as the picker result and waits until both the reference and the film thumbnails use
 * it.
 */
package com.prilalio.app.ui

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prilalio.app.appRule
import com.prilalio.app.app
import com.prilalio.app.ready
import com.prilalio.app.render.BwFilter
import com.prilalio.app.restarted
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
class FilterTest {
    @get:Rule val rule = appRule()

    @Test fun bwFilmFilters() {
        val vm = rule.ready()
        val hp5 = vm.catalog!!.byId("ilford_hp5")!!
        rule.onNodeWithText("Ilford").performClick()
        rule.onNodeWithText("35 mm").performClick()
        rule.onNodeWithText("Ilford HP5 Plus").performClick()
        rule.onNodeWithText("Farbfilter").performClick()
        rule.onNodeWithText("für Ilford HP5 Plus").assertExists()
        // Die blaueste Stelle des Referenzfotos ist hinter dem Rotfilter dunkler als hinter dem Blaufilter.
        val ref = ThumbCache.small(vm.reference!!, 240)
        // Scores each pixel of the 240-size thumbnail by blue minus red and keeps the highest. For
        // example, (30, 200, 220) scores 190 and beats (200, 100, 90), which scores -110.
        val (x, y) = (0 until ref.width).flatMap { x -> (0 until ref.height).map { x to it } }
            .maxBy { (x, y) -> ref.getPixel(x, y).let { Color.blue(it) - Color.red(it) } }
        // Exports HP5 through filter f, decodes the written file and reads its red channel at the
        // pixel found above.
        fun tile(f: BwFilter) = Color.red(BitmapFactory.decodeFile(vm.exportFilterPath(hp5, hp5.look.lut, f)).getPixel(x, y))
        // The margin of 40 out of 255 requires a clear difference, not one within rounding noise.
        assertTrue(tile(BwFilter.ROT) + 40 < tile(BwFilter.BLAU))
        rule.onNodeWithText("Rot").performClick()
        assertEquals(BwFilter.ROT, vm.bwFilter)
        rule.waitForIdle()
        // waitForIdle before this lets the choice settle before the restarted view model reads it
        // back.
        assertEquals(BwFilter.ROT, rule.restarted().bwFilter)
        rule.onNodeWithText("orthochromatisch", substring = true).assertDoesNotExist()
        vm.screen = Screen.Filter(vm.catalog!!.byId("ilford_ortho")!!)
        rule.onNodeWithText("Hinweis: orthochromatischer Film", substring = true).assertExists()
    }

    @GraphicsMode(GraphicsMode.Mode.NATIVE) // ImageDecoder braucht die native Grafik
    @Test fun ownPhotoFeedsPreviews() {
        val vm = rule.ready()
        val photo = File(app.cacheDir, "eigen.jpg")
        Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.MAGENTA) }
            .compress(Bitmap.CompressFormat.JPEG, 95, photo.outputStream())
        rule.onNodeWithText("Ilford").performClick()
        rule.onNodeWithText("35 mm").performClick()
        rule.onNodeWithText("Eigenes Foto").performClick()
        // Clicking "Eigenes Foto" starts an activity for a result. The shadow answers that request
        // with the JPEG's file URI, as if the user had picked it.
        val request = shadowOf(rule.activity).nextStartedActivityForResult
        shadowOf(rule.activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(photo)))
        rule.waitUntil(10_000) { rule.waitForIdle(); vm.referenceChoice == "eigen" }
        val px = vm.reference!!.getPixel(10, 10)
        // JPEG compression at quality 95 shifts colors slightly, so thresholds are checked instead
        // of exact magenta (255, 0, 255).
        assertTrue(Color.red(px) > 200 && Color.green(px) < 60 && Color.blue(px) > 200)
        // Die gezeigte Filmliste rechnet ihre Vorschauen mit dem neuen Foto neu.
        rule.waitUntil(10_000) { ThumbCache.get("${vm.catalog!!.byId("ilford_hp5")!!.look.lut}|${vm.referenceKey}") != null }
    }
}
