/*
 * Lists the saved combinations and lets the user save the current one under a typed name. The name
 * is local UI state that is cleared after saveCombo. Tapping an entry calls applyCombo and then
 * leaves through onBack.
 */
package com.prilalio.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.unit.sp

import com.prilalio.app.t
import com.prilalio.app.tf
import com.prilalio.app.ui.theme.FilmAccent

/** Die gespeicherten Kombinationen aus Film und Look; ein Tipp wendet eine an. */
@Composable
fun CombosScreen(vm: FilmViewModel, onBack: () -> Unit) {
    BackHandler { onBack() }
    var name by remember { mutableStateOf("") }
    ScreenColumn(t("Kombinationen"), onBack) {
        Text(
            vm.selectedFilm?.let { tf("Aktuell: %s", it.fullLabel) } ?: t("Erst einen Film wählen."),
            color = FilmAccent, fontSize = 12.sp,
        )
        TextInput(name, { name = it }, t("Name"))
        Pill(t("Aktuelle Kombination speichern"), false) {
            vm.saveCombo(name)
            // The field is cleared right after the call.
            name = ""
        }
        LazyColumn {
            // The combo is applied first and then the screen is left, so the next screen already
            // sees the applied film and look.
            items(vm.combos) { p -> RowItem(p.name, p.film.fullLabel) { vm.applyCombo(p); onBack() } }
        }
    }
}
