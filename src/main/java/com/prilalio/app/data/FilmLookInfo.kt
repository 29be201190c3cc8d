package com.prilalio.app.data

/**
 * Beschreibt einen Film-Look: LUT, Beschreibung, Quellen sowie
 * [familie]/[korn]/[halation].
 */
data class FilmLookInfo(val lut: String, val beschreibung: String,
    val quelle: String,
    val quellen: List<String>,
    val familie: String, val korn: String, val halation: Boolean,
)
