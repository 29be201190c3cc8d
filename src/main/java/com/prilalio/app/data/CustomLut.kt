/*
 * Persists the user's own LUTs. save bakes an edit into a base LUT, writes it as <id>.cube and
 * rewrites index.json. load parses index.json back into CustomLut values, and delete removes the
 * cube files of an id and rewrites the index. The caller owns the list: save and delete take it in
 * and return the new one, and the index is written from exactly that list.
 */
package com.prilalio.app.data

import android.app.Application
import com.prilalio.app.render.LutEdit
import com.prilalio.app.render.LutFile
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/** Eigene LUT: [file] ist der absolute Pfad der gebackenen .cube unter filesDir/luts/. */
data class CustomLut(val id: String, val name: String, val baseFilmId: String?, val file: String, val edit: LutEdit)

/** Eigene LUTs: je eine .cube plus ein gemeinsamer Index filesDir/luts/index.json. */
object CustomLuts {
    /**
     * mkdirs runs on every call, so save, load and delete also work before the folder exists.
     */
    private fun dir(app: Application) = File(app.filesDir, "luts").apply { mkdirs() }

    suspend fun save(
        app: Application,
        list: List<CustomLut>,
        id: String,
        name: String,
        baseFilmId: String,
        baseLut: String,
        edit: LutEdit,
    ): Pair<List<CustomLut>, CustomLut> = withContext(Dispatchers.IO) {
        // Saving again under an existing id overwrites its .cube file.
        val f = File(dir(app), "$id.cube")
        LutFile.save(f, LutFile.bake(LutFile.load(app, baseLut), edit))
        val lut = CustomLut(id, name, baseFilmId, f.absolutePath, edit)
        // An existing id is replaced at its current position, while a new id is appended at the
        // end.
        val out = if (list.any { it.id == id }) list.map { if (it.id == id) lut else it } else list + lut
        write(app, out)
        out to lut
    }

    /** Leer ohne (oder bei unlesbarem) Index. */
    fun load(app: Application): List<CustomLut> = runCatching {
        // A missing file or any malformed entry fails the whole load, which yields an empty list
        // and never a partial one.
        val a = JSONArray(File(dir(app), "index.json").readText())
        List(a.length()) {
            val o = a.getJSONObject(it)
            val e = o.getJSONArray("edit")
            val x = FloatArray(4) { k -> e.getDouble(k).toFloat() }
            // A LUT without a base film has no "base" key, because put with a null value removes
            // it. optString then gives an empty string, which is turned back into null.
            val base = o.optString("base").ifEmpty { null }
            CustomLut(o.getString("id"), o.getString("name"), base, o.getString("file"), LutEdit(x[0], x[1], x[2], x[3]))
        }
    }.getOrDefault(emptyList())

    fun delete(app: Application, list: List<CustomLut>, id: String): List<CustomLut> {
        list.filter { it.id == id }.forEach { File(it.file).delete() }
        return list.filter { it.id != id }.also { write(app, it) }
    }

    private fun write(app: Application, list: List<CustomLut>) = File(dir(app), "index.json").writeText(
        JSONArray(list.map {
            val e = it.edit
            // The edit is stored as four numbers in the order exposure, contrast, saturation,
            // warmth, the same order load reads them in.
            JSONObject().put("id", it.id).put("name", it.name).put("base", it.baseFilmId).put("file", it.file)
                .put("edit", JSONArray(listOf(e.exposure, e.contrast, e.saturation, e.warmth).map(Float::toDouble)))
        }).toString(),
    )
}
