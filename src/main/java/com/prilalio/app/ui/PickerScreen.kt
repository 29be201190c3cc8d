package com.prilalio.app.ui

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts.PickVisualMedia
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.produceState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prilalio.app.R
import com.prilalio.app.t
import com.prilalio.app.tf
import com.prilalio.app.data.CustomLut
import com.prilalio.app.data.FilmStock
import com.prilalio.app.ui.theme.FilmAccent
import com.prilalio.app.ui.theme.FilmWhite

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Die Filmauswahl: Hersteller → Filmbreiten → Filme, dazu Kombinationen und eigene LUTs. */
@Composable
fun PickerScreen(vm: FilmViewModel) {
    val nav = vm.nav
    val catalog = vm.catalog
    // Eine Ebene höher; null auf der obersten Ebene.
    val up = when {
        nav.customList -> nav.copy(customList = false)
        nav.lensSize != null -> nav.copy(lensSize = null, expandedId = null)
        nav.groupHeading != null -> nav.copy(groupHeading = null)
        else -> null
    }
    BackHandler(enabled = up != null) { up?.let { go(vm, it) } }
    val photo = rememberLauncherForActivityResult(PickVisualMedia()) { uri -> uri?.let { vm.setReference(it) } }
    val title = when {
        nav.customList -> t("Eigene LUTs")
        nav.groupHeading == null -> stringResource(R.string.app_name)
        nav.lensSize == null -> nav.groupHeading
        else -> "${nav.groupHeading} · ${nav.lensSize} mm"
    }
    val chosen = vm.selectedFilm?.let { tf("Gewählt: %s", it.fullLabel) + (vm.activeCustom?.let { c -> " · ${c.name}" } ?: "") }
    ScreenColumn(title, up?.let { { go(vm, it) } }, chosen ?: t("Noch kein Film gewählt")) {
        // Das Referenzfoto aller Vorschauen.
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            vm.builtinReferences.forEach { (id, label) -> Pill(label, vm.referenceChoice == id) { vm.chooseReference(id) } }
            Pill(t("Eigenes Foto"), vm.referenceChoice == "eigen") {
                photo.launch(PickVisualMediaRequest(PickVisualMedia.ImageOnly))
            }
            Pill(t("Film-Standbild"), vm.referenceChoice == "film") { vm.chooseReference("film") }
        }
        Row(Modifier.horizontalScroll(rememberScrollState()), horizontalArrangement = Arrangement.spacedBy(6.dp)) {
            Pill(t("Mikrofone"), false) { vm.screen = Screen.Mics }
            Pill(t("Klänge"), false) { vm.screen = Screen.Sounds }
            Pill(t("Clips"), false) { vm.screen = Screen.Clips }
            Pill(t("Umgebung"), false) { vm.screen = Screen.Camera }
        }
        LazyColumn(Modifier.fillMaxSize()) {
            val h = nav.groupHeading
            val mm = nav.lensSize
            when {
                catalog == null -> item { Text(t("Katalog wird geladen …"), color = FilmWhite, fontSize = 14.sp) }
                nav.customList -> {
                    val luts = vm.customLuts
                    if (luts.isEmpty()) item { Text(t("Noch keine eigenen LUTs."), color = FilmWhite, fontSize = 14.sp) }
                    items(luts.size, contentType = CustomLutContentTypeSelector(FilterScreenNullContentType, luts)) {
                        CustomLutItemContent(luts, vm, catalog, vm::selectCustom) { c -> vm.screen = Screen.Editor(null, c) }(this, it)
                    }
                }
                h == null -> {
                    item { CombosRowItem(vm) { vm.screen = Screen.Combos }(this) }
                    item { CustomLutsRowItem(vm, nav)(this) }
                    val brands = catalog.films.map { it.hersteller }.distinct().sorted()
                    items(brands.size) { ManufacturerItemContent(brands, catalog, vm, nav)(this, it) }
                }
                mm == null -> {
                    val widths = catalog.films.filter { it.hersteller == h }.map { it.mm }.distinct().sorted()
                    items(widths.size, contentType = LensSizeContentType(LensSizeNoContentType, widths)) {
                        LensSizeItemContent(widths, catalog, h, vm, nav)(this, it)
                    }
                }
                else -> {
                    val films = catalog.variantenVon(h, mm)
                    items(films.size, contentType = FilmContentType(FilmNoContentType, films)) {
                        FilmItemContent(
                            films, vm, vm.selectedFilm?.id, nav.expandedId, nav, vm::selectFilm,
                            { f -> vm.screen = Screen.Editor(f, null) }, { f -> vm.screen = Screen.Filter(f) },
                        )(this, it)
                    }
                }
            }
        }
    }
}

/** Ein Film: Vorschau seines Looks auf dem Referenzfoto und Name; aufgeklappt Beschreibung und Aktionen. */
@Composable
fun FilmRow(
    vm: FilmViewModel,
    filmStock: FilmStock,
    selected: Boolean,
    expanded: Boolean,
    onExpand: () -> Unit,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onFilter: () -> Unit,
) {
    val ctx = LocalContext.current
    val info = filmStock.look
    val lut = vm.effectiveLut(filmStock, info.lut) ?: info.lut
    val ref = vm.reference
    val key = "$lut|${vm.referenceKey}"
    // Je Schlüssel ein eigener Zustand: nie die Vorschau eines früheren Referenzfotos oder einer früheren LUT.
    val thumb by key(key) {
        produceState(ThumbCache.get(key)) {
            if (value == null && ref != null) value = withContext(Dispatchers.IO) { loadLutThumb(ref, false, ctx, lut, key) }
        }
    }
    // Schwarzweißfilm: die Vorschau mit dem Farbfilter des Looks grau setzen.
    val shown = remember(thumb, vm.bwFilter) {
        thumb?.let { if (filmStock.materialtyp.startsWith("SW")) vm.bwFilter.grey(it) else it }
    }
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onExpand)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(Modifier.size(72.dp, 48.dp).background(Color(0xFF222222))) {
                shown?.let { Image(it.asImageBitmap(), null, Modifier.fillMaxSize(), contentScale = ContentScale.Crop) }
            }
            Spacer(Modifier.width(12.dp))
            Column(Modifier.weight(1f)) {
                Text(filmStock.fullLabel, color = if (selected) FilmAccent else FilmWhite, fontSize = 14.sp)
                Text("${filmStock.materialtyp} · ${info.familie}", color = FilmWhite.copy(alpha = 0.55f), fontSize = 12.sp)
            }
            if (selected) Text("✓", color = FilmAccent, fontSize = 16.sp)
        }
        if (expanded) {
            Text(info.beschreibung, color = FilmWhite, fontSize = 12.sp)
            Text(
                tf("Korn: %s · Halation: %s", info.korn, if (info.halation) t("ja") else t("nein")) + "\n" +
                    tf("Quellen: %s", (listOf(info.quelle) + info.quellen).joinToString(", ")),
                color = FilmWhite.copy(alpha = 0.55f), fontSize = 12.sp,
            )
            val matrix by produceState<String?>(null, lut) {
                value = withContext(Dispatchers.IO) { runCatching { vm.lutInfoBlock(lut) }.getOrNull() }
            }
            matrix?.let { Text(it, color = FilmWhite.copy(alpha = 0.55f), fontSize = 11.sp, fontFamily = FontFamily.Monospace) }
            Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                Pill(if (selected) t("Gewählt") else t("Wählen"), selected, onSelect)
                Pill(t("LUT bearbeiten"), false, onEdit)
                Pill(t("Farbfilter"), false, onFilter)
            }
        }
    }
}

/** Eine eigene LUT mit ihrem Basisfilm; die aktive ist markiert. */
@Composable
fun CustomRow(
    vm: FilmViewModel,
    lut: CustomLut,
    baseLabel: String?,
    active: Boolean,
    onSelect: () -> Unit,
    onEdit: () -> Unit,
    onDelete: () -> Unit,
) {
    Column(
        Modifier
            .fillMaxWidth()
            .clickable(onClick = onSelect)
            .padding(vertical = 8.dp),
        verticalArrangement = Arrangement.spacedBy(6.dp),
    ) {
        Text(lut.name, color = if (active) FilmAccent else FilmWhite, fontSize = 14.sp)
        Text(baseLabel ?: t("Basisfilm unbekannt"), color = FilmWhite.copy(alpha = 0.55f), fontSize = 12.sp)
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            Pill(if (active) t("Aktiv") else t("Wählen"), active, onSelect)
            Pill(t("Bearbeiten"), false, onEdit)
            Pill(t("Löschen"), false, onDelete)
        }
    }
}
