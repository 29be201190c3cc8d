package com.prilalio.app.data

import android.app.Application

/** Der Filmkatalog: alle Filme, Suche nach Id und nach Hersteller und Breite. */
open class FilmCatalog(val films: List<FilmStock>) {
    fun byId(id: String): FilmStock? = films.firstOrNull { it.id == id }

    /** Die Filme eines Herstellers in einer Breite, in Katalog-Reihenfolge. */
    fun variantenVon(hersteller: String, mm: Int): List<FilmStock> =
        films.filter { it.hersteller == hersteller && it.mm == mm }
}

/**
 * Der Katalog aus assets/filme.tsv: eine Kopfzeile, dann ein Film je Zeile mit den
 * tab-getrennten Spalten id, hersteller, name, mm, materialtyp, lut, familie, korn,
 * halation (ja/nein), beschreibung, quelle, quellen (mit ";" getrennt).
 */
class AssetCatalog(films: List<FilmStock>) : FilmCatalog(films) {
    companion object {
        /** null, wenn die Datei fehlt oder nicht lesbar ist. */
        fun load(app: Application): AssetCatalog? = runCatching {
            val rows = app.assets.open("filme.tsv").bufferedReader().readLines().drop(1).filter { it.isNotBlank() }
            AssetCatalog(rows.map { line ->
                val c = line.split('\t')
                FilmStock(c[0], c[2], c[1], c[3].toInt(), c[4],
                    FilmLookInfo(c[5], c[9], c[10], c[11].split(';').map { it.trim() }, c[6], c[7], c[8] == "ja"))
            })
        }.getOrNull()
    }
}
