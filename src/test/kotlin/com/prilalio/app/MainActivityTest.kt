package com.prilalio.app

import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onRoot
import androidx.compose.ui.test.assertIsDisplayed
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** Der Start (README): MainActivity zeigt die Filmauswahl; druckt ihre Texte und schreibt target/screenshot.png. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val rule = appRule()

    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Test fun startShowsPicker() {
        rule.waitUntil(10_000) { rule.onAllNodesWithText("Kodak").fetchSemanticsNodes().isNotEmpty() }
        rule.onNodeWithText("★  Kombinationen").assertIsDisplayed()
        rule.onNodeWithText("★  Eigene LUTs").assertIsDisplayed()
        rule.onNodeWithText("Agfa").assertIsDisplayed()
        val texts = rule.onRoot(useUnmergedTree = true).fetchSemanticsNode().let { root ->
            generateSequence(listOf(root)) { level -> level.flatMap { it.children }.takeIf { it.isNotEmpty() } }
                .flatten().mapNotNull { n -> n.config.getOrNull(SemanticsProperties.Text)?.joinToString { it.text } }.toList()
        }
        println(texts.joinToString("\n"))
        val root = rule.activity.window.decorView
        val bmp = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bmp))
        File("target/screenshot.png").outputStream().use { bmp.compress(Bitmap.CompressFormat.PNG, 100, it) }
        // Die Logos sind farbige Kreise: ein Kodak-Gelb muss im Bild stehen.
        assertTrue((0 until bmp.width step 2).any { x -> (0 until bmp.height step 2).any { y -> bmp.getPixel(x, y) == 0xFFFFC107.toInt() } })
    }
}
