/*
 * Tests custom LUTs in two ways: through the Compose UI of the running app, and directly through
 * CustomLuts' save, load and delete. The UI test saves two LUTs from the Portra editor, activates
 * the second, deletes the first and checks that the remaining list survives rule.restarted(). The
 * direct test checks that the stored index is keyed by id, and that delete removes both the entry
 * and its cube file.
 */
package com.prilalio.app.ui

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextInput
import com.prilalio.app.appRule
import com.prilalio.app.app
import com.prilalio.app.data.CustomLuts
import com.prilalio.app.ready
import com.prilalio.app.render.LutEdit
import com.prilalio.app.render.LutFile
import com.prilalio.app.restarted
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class CustomLutTest {
    @get:Rule val rule = appRule()

    /**
     * Saving finishes asynchronously. So after the click this polls for up to 10 s, idling Compose
     * on each poll, until the view model holds exactly count LUTs.
     */
    private fun save(vm: FilmViewModel, count: Int) {
        rule.onNodeWithText("Speichern").performScrollTo().performClick()
        rule.waitUntil(10_000) { rule.waitForIdle(); vm.customLuts.size == count }
    }

    @Test fun makeChooseAndDeleteOwnLuts() {
        val vm = rule.ready()
        val portra = vm.catalog!!.byId("kodak_portra400")!!
        vm.screen = Screen.Editor(portra, null)
        // Der dritte Regler ist die Sättigung.
        rule.onAllNodes(SemanticsMatcher.keyIsDefined(SemanticsActions.SetProgress))[2]
            .performSemanticsAction(SemanticsActions.SetProgress) { it(0.8f) }
        save(vm, 1)
        val first = vm.customLuts[0]
        rule.onNodeWithText("Meine LUT").assertExists()
        rule.onNodeWithText("Kodak Portra 400").assertExists()
        rule.onNodeWithText("Aktiv").assertExists()
        assertEquals(first, vm.activeCustom)
        // The saved cube must match the Portra base LUT baked with saturation 0.8 (the slider
        // value set above) to within 1e-4 per value.
        assertArrayEquals(LutFile.bake(LutFile.load(app, "portra.cube"), LutEdit(saturation = 0.8f)), LutFile.load(app, first.file), 1e-4f)

        vm.screen = Screen.Editor(portra, null)
        rule.onNode(hasSetTextAction()).performTextInput("Kühl")
        save(vm, 2)
        rule.onNodeWithText("Kühl").performClick()
        assertEquals("Kühl", vm.activeCustom?.name)
        // The first "Löschen" button belongs to "Meine LUT", the first saved LUT, as the following
        // checks confirm.
        rule.onAllNodesWithText("Löschen")[0].performClick()
        rule.onNodeWithText("Meine LUT").assertDoesNotExist()
        assertFalse(File(first.file).exists())
        assertEquals(listOf("Kühl"), rule.restarted().customLuts.map { it.name })
    }

    @Test fun indexReplacesByIdAndDeletes() = runBlocking {
        val (one, _) = CustomLuts.save(app, emptyList(), "a", "A", "kodak_portra400", "portra.cube", LutEdit())
        val (two, _) = CustomLuts.save(app, one, "b", "B", "ilford_hp5", "sw.cube", LutEdit())
        // Saving id "a" again replaces its entry in place, so the order becomes A2, B and not B,
        // A2. The returned a is the entry whose file must be gone after delete.
        val (three, a) = CustomLuts.save(app, two, "a", "A2", "kodak_portra400", "portra.cube", LutEdit(exposure = 1f))
        assertEquals(listOf("A2", "B"), three.map { it.name })
        assertEquals(three, CustomLuts.load(app))
        val left = CustomLuts.delete(app, three, "a")
        assertEquals(listOf("B"), CustomLuts.load(app).map { it.name })
        assertEquals(left, CustomLuts.load(app))
        assertFalse(File(a.file).exists())
    }
}
