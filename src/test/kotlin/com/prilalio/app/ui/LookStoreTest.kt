/*
 * Tests persistence of the current look and of named combinations. The UI test stores a film and
 * microphone, checks that a restart restores them, saves two combinations on the Combos screen and
 * applies the first one again. The remaining checks call LookStore directly: an unknown film id
 * loads back as "", and presets whose film the catalog lacks are skipped.
 */
package com.prilalio.app.ui

import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import com.prilalio.app.appRule
import com.prilalio.app.app
import com.prilalio.app.data.AssetCatalog
import com.prilalio.app.data.FilmCatalog
import com.prilalio.app.data.LookStore
import com.prilalio.app.ready
import com.prilalio.app.render.FilmLook
import com.prilalio.app.render.MicProfile
import com.prilalio.app.restarted
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LookStoreTest {
    @get:Rule val rule = appRule()

    /**
     * Types into the only text field on screen and saves the current film and look under that
     * name. onNode fails if more than one node matches.
     */
    private fun saveCombo(name: String) {
        rule.onNode(hasSetTextAction()).performTextInput(name)
        rule.onNodeWithText("Aktuelle Kombination speichern").performClick()
    }

    @Test fun lookKeptAndCombosApplied() {
        val vm = rule.ready()
        val cat = vm.catalog!!
        vm.selectFilm(cat.byId("fujifilm_velvia50")!!)
        vm.editQuiet { withMic(MicProfile.RIBBON) }
        rule.restarted().let {
            assertEquals("fujifilm_velvia50", it.selectedFilm?.id)
            assertEquals(MicProfile.RIBBON, it.look.mic)
        }
        vm.screen = Screen.Combos
        saveCombo("Dia")
        vm.selectFilm(cat.byId("ilford_hp5")!!)
        vm.editQuiet { withMic(MicProfile.PHONE) }
        saveCombo("Strich")
        vm.selectFilm(cat.byId("kodak_portra400")!!)
        rule.onNodeWithText("Dia").performClick()
        assertEquals("fujifilm_velvia50", vm.selectedFilm?.id)
        assertEquals(MicProfile.RIBBON, vm.look.mic)
        rule.onNodeWithText("2").assertExists()
        // Ein Film, den der Katalog nicht mehr kennt, lässt seine Kombination weg.
        val ohneHp5 = FilmCatalog(cat.films.filter { it.id != "ilford_hp5" })
        // Without HP5 in the catalog, "Strich" has no film to resolve, so only "Dia" loads.
        assertEquals(listOf("Dia"), LookStore.loadPresets(app, ohneHp5).map { it.name })
    }

    @Test fun storeRules() {
        val cat = AssetCatalog.load(app)
        // With nothing stored, load yields a default FilmLook and "" as the film id.
        assertEquals(FilmLook() to "", LookStore.load(app, cat))
        LookStore.save(app, FilmLook(fps = 18f), "gibt_es_nicht")
        // The look is kept, but the unknown film id comes back as "".
        assertEquals(FilmLook(fps = 18f) to "", LookStore.load(app, cat))
        LookStore.save(app, FilmLook(), "ilford_hp5")
        assertEquals("ilford_hp5", LookStore.load(app, cat).second)
    }
}
