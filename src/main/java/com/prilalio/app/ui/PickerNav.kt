package com.prilalio.app.ui

/** Navigationszustand der Auswahl. */
data class PickerNav(val groupHeading: String?, val lensSize: Int?, val expandedId: String?, val customList: Boolean)
