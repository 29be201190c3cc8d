package com.prilalio.app.ui.theme

import androidx.compose.ui.graphics.Color

/** Schrift- und Linienfarbe auf dem dunklen Grund. */
val FilmWhite = Color(0xFFF2EEE6)

/** Akzent für Gewähltes und Werte. */
val FilmAccent = Color(0xFFE8A33D)
