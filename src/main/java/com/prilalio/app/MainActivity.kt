/*
 * Runs the app as one Compose activity whose content is picked by FilmViewModel.screen. App reads
 * vm.screen and draws the matching screen composable, so moving between screens means assigning a
 * new Screen value. Every screen except the picker gets the same back action, which sets the
 * screen to Screen.Picker.
 */
package com.prilalio.app

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.Composable
import com.prilalio.app.ui.ClipsScreen
import com.prilalio.app.ui.CombosScreen
import com.prilalio.app.ui.EditorScreen
import com.prilalio.app.ui.EnvironmentScreen
import com.prilalio.app.ui.FilmViewModel
import com.prilalio.app.ui.FilterScreen
import com.prilalio.app.ui.MicScreen
import com.prilalio.app.ui.PickerScreen
import com.prilalio.app.ui.Screen
import com.prilalio.app.ui.SoundsScreen

/** Start der App: die Filmauswahl, von ihr aus alle anderen Screens. */
class MainActivity : ComponentActivity() {
    /**
     * The viewModels() delegate keeps the same instance across configuration changes such as
     * rotation, so the current screen is kept.
     */
    private val vm: FilmViewModel by viewModels()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { App(vm) }
    }
}

@Composable
private fun App(vm: FilmViewModel) {
    // There is one shared back action and no deeper back stack: every sub-screen returns straight
    // to the picker.
    val back = { vm.screen = Screen.Picker }
    // Binding s lets the Filter and Editor branches read the film, and for the editor the custom
    // LUT, carried by the screen value.
    when (val s = vm.screen) {
        Screen.Picker -> PickerScreen(vm)
        is Screen.Filter -> FilterScreen(vm, s.film, back)
        is Screen.Editor -> EditorScreen(vm, s.film, s.custom, back)
        Screen.Combos -> CombosScreen(vm, back)
        Screen.Mics -> MicScreen(vm, back)
        Screen.Sounds -> SoundsScreen(vm, back)
        Screen.Clips -> ClipsScreen(vm, back)
        Screen.Camera -> EnvironmentScreen(back)
    }
}
