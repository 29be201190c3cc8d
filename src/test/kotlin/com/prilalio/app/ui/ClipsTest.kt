package com.prilalio.app.ui

import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import com.prilalio.app.appRule
import com.prilalio.app.R
import com.prilalio.app.app
import com.prilalio.app.data.Films
import com.prilalio.app.ready
import com.prilalio.app.waitForText
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.util.DataSource
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ClipsTest {
    @get:Rule val rule = appRule()

    /** Ein Video im Filme-Ordner; die Dauer liefert der MediaMetadataRetriever wie der Decoder eines Telefons. */
    private fun clip(name: String, seconds: Int, modified: Long) = File(Films.folder(app), name).apply {
        writeBytes(ByteArray(16))
        setLastModified(modified)
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(app, Uri.fromFile(this)), METADATA_KEY_DURATION, "${seconds * 1000}")
    }

    @Test fun clipsEditAndTitle() {
        val vm = rule.ready()
        vm.screen = Screen.Clips
        rule.waitForText("Noch keine Filme im Filme-Ordner.")
        vm.screen = Screen.Picker
        rule.waitForIdle()
        clip("alt.mp4", 12, 1_000_000_000_000)
        clip("neu.mp4", 5, 1_600_000_000_000)
        File(Films.folder(app), "notiz.txt").writeText("kein Film")
        assertEquals(listOf("neu.mp4", "alt.mp4"), Films.list(app).map { it.name })
        vm.screen = Screen.Clips
        rule.waitForText("+ 0:05")
        rule.onNodeWithText("+ 0:05").performClick()
        rule.onNodeWithText("+ 0:12").performClick()
        rule.onNodeWithText("2 Clips · 0:17").assertExists()
        rule.onNode(hasSetTextAction()).performTextInput("Urlaub")
        rule.onNodeWithText("Pinselschrift").performClick()
        val results = mutableListOf<TextLayoutResult>()
        rule.onNode(hasText("Urlaub") and !hasSetTextAction()).fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        assertEquals(FontFamily(Font(R.font.kaushan_script)), results[0].layoutInput.style.fontFamily)
    }

    @Test fun durFormats() {
        assertEquals("0:05", dur(5_000))
        assertEquals("0:59", dur(59_999))
        assertEquals("12:00", dur(720_000))
        assertEquals("1:02:03", dur(3_723_000))
    }
}
