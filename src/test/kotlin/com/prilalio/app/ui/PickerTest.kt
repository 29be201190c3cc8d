/*
 * Drives the film picker under Robolectric and checks catalog lookups directly. The first test
 * walks from the brand list into a brand's formats, then a format's films and a film's detail. It
 * chooses that film, checks the view model's selection and steps back one level. The second test
 * calls AssetCatalog without any UI.
 */
package com.prilalio.app.ui

import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.prilalio.app.appRule
import com.prilalio.app.app
import com.prilalio.app.data.AssetCatalog
import com.prilalio.app.ready
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class PickerTest {
    @get:Rule val rule = appRule()

    @Test fun drillDownAndChooseFilm() {
        val vm = rule.ready()
        rule.onNodeWithText("3 Filme").assertExists()
        rule.onNodeWithText("Kodak").performClick()
        listOf("8 mm", "16 mm", "35 mm").forEach { rule.onNodeWithText(it).assertExists() }
        // Each of the three Kodak formats lists one film, so three "1 Film" labels add up to the
        // "3 Filme" count seen on the start screen.
        rule.onAllNodesWithText("1 Film").assertCountEquals(3)
        rule.onNodeWithText("35 mm").performClick()
        // The 35 mm list must hold only that format's films, so a Kodak film listed elsewhere
        // stays hidden.
        rule.onNodeWithText("Kodak Vision3 500T").assertDoesNotExist()
        rule.onNodeWithText("Kodak Portra 400").performClick()
        // The detail text is longer than this phrase, so a substring match is needed.
        rule.onNodeWithText("Warme, weiche Hauttöne", substring = true).assertExists()
        rule.onNodeWithText("Wählen").performClick()
        // Choosing stores the film in the view model, and the check mark shows the choice in the
        // UI.
        assertEquals("kodak_portra400", vm.selectedFilm?.id)
        rule.onNodeWithText("✓").assertExists()
        // Back returns one level to the format list, not to the brand list.
        rule.onNodeWithText("‹ Zurück").performClick()
        rule.onNodeWithText("16 mm").assertExists()
    }

    @Test fun catalogRules() {
        val catalog = AssetCatalog.load(app)!!
        assertNull(catalog.byId("gibt_es_nicht"))
        // Results are filtered by brand and film width in mm, and the expected ids come in this
        // order.
        assertEquals(listOf("ilford_hp5", "ilford_ortho"), catalog.variantenVon("Ilford", 35).map { it.id })
        // A brand with no film in that width gives an empty list, not null.
        assertEquals(emptyList<Any>(), catalog.variantenVon("Ilford", 16))
    }
}
