/*
 * Saves a custom LUT through CustomLuts against the current customLuts list, returning the updated
 * list together with the saved entry.
 */
package com.prilalio.app.ui

import com.prilalio.app.t
import com.prilalio.app.data.CustomLut
import com.prilalio.app.data.CustomLuts
import com.prilalio.app.render.LutEdit

/**
 * A blank or whitespace-only name falls back to the translated default.
 */
suspend fun FilmViewModel.saveCustomLutBlock(
    id: String,
    name: String,
    baseFilmId: String,
    baseLut: String,
    edit: LutEdit,
): Pair<List<CustomLut>, CustomLut> =
    CustomLuts.save(
        getApplication(),
        customLuts,
        id,
        name.trim().ifEmpty { t("Meine LUT") },
        baseFilmId,
        baseLut,
        edit,
    )
