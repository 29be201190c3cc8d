/*
 * Enumerates the selectable title fonts, pairing each German label with a font resource.
 */
package com.prilalio.app.ui.theme

import com.prilalio.app.R
import com.prilalio.app.t

/** Auswählbare Schriften für den Titel-Text. */
enum class TitleFont(private val labelDe: String, val res: Int) {
    SCHREIBSCHRIFT("Schreibschrift", R.font.great_vibes),
    PINSEL("Pinselschrift", R.font.kaushan_script);

    /**
     * A getter, so t(labelDe) runs again on every read.
     */
    val label: String get() = t(labelDe)
}
