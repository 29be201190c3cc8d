package com.prilalio.app.ui

/** Navigationszustand der Auswahl. */
data class PickerNav(val hersteller: String?, val breite: Int?, val expandedId: String?, val eigene: Boolean)
