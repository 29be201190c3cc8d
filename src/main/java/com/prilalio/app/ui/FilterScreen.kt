/*
 * Builds a Compose screen for choosing a black-and-white colour filter for one film stock. It
 * first picks a LUT file: the view model's active custom LUT if the shown film is the selected
 * film, otherwise the film look's LUT. A background producer then asks the view model for one
 * exported preview path per filter, in enum order, and publishes a growing map as each path
 * arrives. Each filter is drawn as a coloured tile that its preview covers once ready. Tapping a
 * row passes the filter to the view model, and the highlight reads it back.
 */
package com.prilalio.app.ui

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prilalio.app.t
import com.prilalio.app.tf
import com.prilalio.app.data.FilmStock
import com.prilalio.app.render.BwFilter
import com.prilalio.app.ui.theme.FilmAccent
import com.prilalio.app.ui.theme.FilmWhite

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Filterauswahl; jede Kachel zeigt den Filter im Look des gewählten Films. */
@Composable
fun FilterScreen(vm: FilmViewModel, film: FilmStock?, onBack: () -> Unit) {
    // Routes the system back gesture to the same callback as the back pill while this screen is
    // composed.
    BackHandler { onBack() }
    // Eigene LUT nur, wenn dieser Film gerade ausgewählt ist; sonst die LUT des Film-Looks.
    val lutFile = (if (film?.id == vm.selectedFilm?.id) vm.activeCustom?.file else null)
        ?: film?.look?.lut
    // Pro Filter wird die Vorschau einmal im Hintergrund berechnet; jede fertige Kachel erscheint sofort.
    val paths by produceState<Map<BwFilter, String>>(emptyMap(), film, lutFile) {
        // The film and LUT keys restart this producer whenever either changes; if either is null
        // the map stays empty and only plain colour tiles show.
        if (film == null || lutFile == null) return@produceState
        val acc = HashMap<BwFilter, String>()
        for (f in BwFilter.entries) {
            // The export runs on the IO dispatcher to keep file work off the main thread; a null
            // result leaves that filter without a thumbnail while the loop goes on.
            val p = withContext(Dispatchers.IO) { vm.exportFilterPath(film, lutFile, f) }
            if (p != null) {
                acc[f] = p
                // A fresh copy is published each time so the state sees a new value and later
                // writes to acc never change a map already handed out.
                value = HashMap(acc) // ein Swatch pro Durchlauf schrittweise zeigen
            }
        }
    }
    Column(
        Modifier
            .fillMaxSize()
            .background(Color(0xFF0E0E0E))
            .padding(start = 12.dp, top = 12.dp, end = 12.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Pill(t("‹ Zurück"), false, onClick = onBack)
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(t("Farbfilter"), color = FilmWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
                // With no film the subtitle is an empty string; otherwise the translated label
                // fills the translated template.
                Text(film?.let { tf("für %s", t(it.fullLabel)) } ?: "", color = FilmAccent, fontSize = 12.sp)
            }
        }
        // Matches "ortho" in either field regardless of case; the == true checks treat a null film
        // or field as no match.
        val orthoNote = if (film?.materialtyp?.contains("ortho", ignoreCase = true) == true ||
            film?.name?.contains("ortho", ignoreCase = true) == true
        ) {
            t(" Hinweis: orthochromatischer Film ist rotblind – Rot- und Orangefilter sperren fast alles, was er sieht, und waren dafür in der Praxis kaum brauchbar.")
        } else {
            ""
        }
        Text(
            t("Ein Filter hellt seine eigene Farbe auf und dunkelt die Gegenfarbe ab. Die längere Belichtung (Filterfaktor) ist bereits ausgeglichen.") + orthoNote,
            modifier = Modifier.padding(vertical = 8.dp),
            color = FilmWhite.copy(alpha = 0.55f),
            fontSize = 12.sp,
        )
        LazyColumn(
            contentPadding = PaddingValues(bottom = 24.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            // Keying by enum name keeps each row's identity stable across recompositions.
            items(BwFilter.entries, key = { it.name }) { f ->
                Row(
                    Modifier
                        .fillMaxWidth()
                        .clickable { vm.selectBwFilter(f) },
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // The solid filter colour shows until this filter's path exists, then the
                    // same-sized thumbnail covers it.
                    Box(Modifier.size(56.dp).background(filterColor(f))) {
                        paths[f]?.let { FilterThumbnail(it, Modifier.size(56.dp)) }
                    }
                    Spacer(Modifier.width(12.dp))
                    // Only the filter equal to the view model's current one is drawn in the accent
                    // colour.
                    Text(
                        t(f.label),
                        color = if (vm.bwFilter == f) FilmAccent else FilmWhite,
                        fontSize = 14.sp,
                    )
                }
            }
        }
    }
}

/** Farbe der Filter-Kachel; ohne Filter ein helles, halbtransparentes Feld. */
private fun filterColor(f: BwFilter): Color = if (f == BwFilter.KEINER) {
    // The alpha byte 0x33 is 51 of 255, so the white tile is about 20 percent opaque.
    Color(0x33FFFFFF)
} else {
    // Each channel is clamped into 0..1 for the float Color constructor; for example r = 1.2
    // becomes 1.0 and g = -0.1 becomes 0.
    Color(f.r.coerceIn(0f, 1f), f.g.coerceIn(0f, 1f), f.b.coerceIn(0f, 1f))
}
