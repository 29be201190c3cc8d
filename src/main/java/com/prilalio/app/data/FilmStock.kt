package com.prilalio.app.data

/** Ein Filmmaterial des Katalogs; [mm] ist die Filmbreite (0 = unbekannt). */
data class FilmStock(
    val id: String,
    val name: String,
    val hersteller: String,
    val mm: Int,
    val materialtyp: String,
    val look: FilmLookInfo,
) {
    val fullLabel: String get() = "$hersteller $name"
}
