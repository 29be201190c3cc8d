package com.prilalio.app.data

import android.app.Application
import com.prilalio.app.render.BwFilter
import com.prilalio.app.render.FilmLook
import com.prilalio.app.render.MicProfile
import org.json.JSONArray
import org.json.JSONObject

/** Eine gespeicherte Kombination aus Film und Look. */
data class UserPreset(val name: String, val film: FilmStock, val look: FilmLook)

/** Hält den gewählten Film, den Look und die Kombinationen in den SharedPreferences. */
object LookStore {
    private fun prefs(app: Application) = app.getSharedPreferences("look", 0)

    private fun FilmLook.toJson() =
        JSONObject().put("mic", mic.name).put("filter", bwFilter.name).put("fps", fps.toDouble())

    // Unbekannte Namen fallen auf die Werte des Standard-Looks zurück.
    private fun JSONObject.toLook() = FilmLook().let { d ->
        FilmLook(
            MicProfile.entries.firstOrNull { it.name == optString("mic") } ?: d.mic,
            BwFilter.entries.firstOrNull { it.name == optString("filter") } ?: d.bwFilter,
            optDouble("fps", d.fps.toDouble()).toFloat(),
        )
    }

    /** Der gespeicherte Look und die Id des gewählten Films; die Id ist leer, wenn der Katalog sie nicht kennt. */
    fun load(app: Application, catalog: FilmCatalog?): Pair<FilmLook, String> {
        val p = prefs(app)
        val look = p.getString("look", null)?.let { runCatching { JSONObject(it).toLook() }.getOrNull() } ?: FilmLook()
        val id = p.getString("film", null)?.takeIf { catalog?.byId(it) != null } ?: ""
        return look to id
    }

    fun save(app: Application, look: FilmLook, filmId: String?) {
        prefs(app).edit().putString("look", look.toJson().toString()).putString("film", filmId).apply()
    }

    /** Die Kombinationen, deren Film der Katalog kennt. */
    fun loadPresets(app: Application, catalog: FilmCatalog): List<UserPreset> {
        val a = JSONArray(prefs(app).getString("presets", "[]"))
        return (0 until a.length()).mapNotNull { i ->
            val o = a.getJSONObject(i)
            catalog.byId(o.getString("film"))?.let { UserPreset(o.getString("name"), it, o.getJSONObject("look").toLook()) }
        }
    }

    fun savePresets(app: Application, presets: List<UserPreset>) {
        val a = JSONArray()
        presets.forEach { a.put(JSONObject().put("name", it.name).put("film", it.film.id).put("look", it.look.toJson())) }
        prefs(app).edit().putString("presets", a.toString()).apply()
    }
}
