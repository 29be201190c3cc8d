package com.prilalio.app.data

import android.net.Uri

/**
 * Ein Film mit Name, Aufnahmezeitpunkt (Sekunden) und Dauer (Millisekunden).
 */
data class FilmClip(
    val uri: Uri,
    val name: String,
    val dateAddedSec: Long,
    val durationMs: Long,
)
