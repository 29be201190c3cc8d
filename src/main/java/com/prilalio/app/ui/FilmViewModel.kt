package com.prilalio.app.ui

import android.app.Application
import android.graphics.Bitmap
import android.net.Uri
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.prilalio.app.data.AssetCatalog
import com.prilalio.app.data.CustomLut
import com.prilalio.app.data.CustomLuts
import com.prilalio.app.data.FilmClip
import com.prilalio.app.data.FilmStock
import com.prilalio.app.data.Films
import com.prilalio.app.data.LookStore
import com.prilalio.app.data.UserPreset
import com.prilalio.app.render.BwFilter
import com.prilalio.app.render.FilmLook
import com.prilalio.app.render.LutEdit
import com.prilalio.app.render.LutFile
import com.prilalio.app.t
import com.prilalio.app.tf
import com.prilalio.app.ui.theme.TitleFont
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream

/** Die Screens der App; die Auswahl (Picker) ist der erste. */
sealed interface Screen {
    data object Picker : Screen
    data class Filter(val film: FilmStock) : Screen
    data class Editor(val film: FilmStock?, val custom: CustomLut?) : Screen
    data object Combos : Screen
    data object Mics : Screen
    data object Sounds : Screen
    data object Clips : Screen
    data object Camera : Screen
}

/** Zustand der App: Katalog, gewählter Film und Look, eigene LUTs, Referenzfoto, Probe und Schnitt. */
class FilmViewModel(app: Application) : AndroidViewModel(app) {
    var screen by mutableStateOf<Screen>(Screen.Picker)
    var nav by mutableStateOf(PickerNav(null, null, null, false))
    var catalog by mutableStateOf<AssetCatalog?>(null)
        private set
    var selectedFilm by mutableStateOf<FilmStock?>(null)
        private set
    var look by mutableStateOf(FilmLook())
        private set
    val bwFilter: BwFilter get() = look.bwFilter
    var combos by mutableStateOf(emptyList<UserPreset>())
        private set
    var customLuts by mutableStateOf(emptyList<CustomLut>())
        private set
    var activeCustom by mutableStateOf<CustomLut?>(null)
        private set

    var probe by mutableStateOf<ShortArray?>(null)
    var probeRecording by mutableStateOf(false)

    var edit by mutableStateOf(emptyList<FilmClip>())
        private set
    var title by mutableStateOf("")
    var titleFont by mutableStateOf(TitleFont.SCHREIBSCHRIFT)

    /** Das eigene Referenzfoto ("eigen"). */
    val referenceFile = File(app.filesDir, "referenz.jpg")
    val builtinReferences = listOf("terrasse" to t("Terrasse"), "strand" to t("Strand"), "garten" to t("Garten"))
    var referenceChoice by mutableStateOf("terrasse")
        private set
    var reference by mutableStateOf<Bitmap?>(null)
        private set

    /** Wechselt mit jedem neu geladenen Referenzfoto, damit Vorschauen nicht aus dem alten Cache kommen. */
    var referenceKey by mutableStateOf("")
        private set

    init {
        viewModelScope.launch {
            var cat: AssetCatalog? = null
            var stored = FilmLook() to ""
            var presets = emptyList<UserPreset>()
            var luts = emptyList<CustomLut>()
            withContext(Dispatchers.IO) {
                cat = loadCatalog()
                stored = loadStoredLook(cat)
                presets = cat?.let { loadUserPresets(getApplication(), it) }.orEmpty()
                luts = CustomLuts.load(getApplication())
            }
            catalog = cat
            look = stored.first
            selectedFilm = cat?.byId(stored.second)
            combos = presets
            customLuts = luts
            loadReference(referenceChoice)
        }
    }

    // apply() der SharedPreferences schreibt im Hintergrund, die Reihenfolge der Änderungen bleibt.
    private fun persist() {
        viewModelScope.launch { persistLook(look, selectedFilm?.id) }
    }

    /** Ändert den Look und speichert ihn. */
    fun editQuiet(block: FilmLook.() -> FilmLook) {
        look = look.block()
        persist()
    }

    fun selectBwFilter(f: BwFilter) = editQuiet { copy(bwFilter = f) }

    fun selectFilm(f: FilmStock) {
        selectedFilm = f
        activeCustom = null
        persist()
    }

    /** Eine eigene LUT wählen; ihr Basisfilm wird der gewählte Film. */
    fun selectCustom(c: CustomLut) {
        selectedFilm = c.baseFilmId?.let { catalog?.byId(it) } ?: selectedFilm
        activeCustom = c
        persist()
    }

    fun deleteCustomLut(id: String) {
        customLuts = CustomLuts.delete(getApplication(), customLuts, id)
        if (activeCustom?.id == id) activeCustom = null
    }

    /** Speichert die eigene LUT und macht sie zur aktiven. */
    fun saveCustomLut(id: String, name: String, baseFilmId: String, baseLut: String, edit: LutEdit) {
        viewModelScope.launch {
            val (list, lut) = saveCustomLutBlock(id, name, baseFilmId, baseLut, edit)
            customLuts = list
            selectCustom(lut)
        }
    }

    /** Die LUT der aktiven eigenen LUT, wenn [stock] der gewählte Film ist; sonst null. */
    fun effectiveLut(stock: FilmStock, baseLut: String): String? =
        if (stock.id == selectedFilm?.id) activeCustom?.file else null

    fun setExpandedFilm(id: String?, nav: PickerNav) = go(this, nav.copy(expandedId = id))

    fun showManufacturer(h: String, nav: PickerNav) = HeadingNavAction(nav, h, this)()

    fun showLensSize(mm: Int, nav: PickerNav) = NavIndexAction(nav, mm, this)()

    /** Speichert den gewählten Film und den Look als Kombination. */
    fun saveCombo(name: String) {
        val f = selectedFilm ?: return
        combos = combos + UserPreset(name.trim().ifEmpty { tf("Kombination %d", combos.size + 1) }, f, look)
        LookStore.savePresets(getApplication(), combos)
    }

    fun applyCombo(p: UserPreset) {
        selectedFilm = p.film
        activeCustom = null
        look = p.look
        persist()
    }

    fun startProbe() {
        if (probeRecording) return
        probeRecording = true
        viewModelScope.launch { recordProbe(5) }
    }

    fun editAdd(clip: FilmClip) {
        edit = edit + clip
    }

    suspend fun latestFilm(): Uri? = withContext(Dispatchers.IO) { Films.list(getApplication()).firstOrNull()?.uri }

    /** Ein Standbild des neuesten Films, null ohne Film. */
    suspend fun sampleStill(): Bitmap? =
        latestFilmBlock()?.let { withContext(Dispatchers.IO) { Films.thumbnail(getApplication(), it) } }

    fun chooseReference(choice: String) {
        viewModelScope.launch { loadReference(choice) }
    }

    /** Übernimmt das gewählte Foto als eigenes Referenzfoto. */
    fun setReference(uri: Uri) {
        viewModelScope.launch {
            if (withContext(Dispatchers.IO) { setReferenceBlock(uri) }.isSuccess) loadReference("eigen")
        }
    }

    // "film" nimmt ein Standbild des neuesten Films; ohne Film fällt loadReferenceBitmap auf die Terrasse zurück.
    private suspend fun loadReference(choice: String) {
        val bmp = (if (choice == "film") sampleStillBitmap() else null) ?: loadReferenceBitmap(choice)
        referenceChoice = choice
        reference = bmp
        referenceKey = "$choice-${System.nanoTime()}"
    }

    /** Das Referenzfoto, verkleinert, durch die LUT und mit den Gewichten des Filters grau; der Pfad, null bei Fehler. */
    fun exportFilterPath(film: FilmStock, lutFile: String, filter: BwFilter): String? = runCatching {
        val ref = reference ?: return null
        val out = File(getApplication<Application>().cacheDir, "filter-${film.id}-${filter.name}-${lutFile.hashCode()}-$referenceKey.jpg")
        val grey = filter.grey(applyLut(ThumbCache.small(ref, 240), LutFile.load(getApplication(), lutFile)))
        FileOutputStream(out).use { grey.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        out.path
    }.getOrNull()
}
