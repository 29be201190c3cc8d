package com.prilalio.app.ui

import android.content.Context

import com.prilalio.app.data.FilmStock
import com.prilalio.app.render.LutFile

// Loads the base LUT for the editor: the view model's effective LUT for the
// stock when one is resolved, otherwise the given base LUT. Null if loading fails.
suspend fun loadBaseLut(
    context: Context,
    stock: FilmStock?,
    baseLut: String,
    model: FilmViewModel,
): FloatArray? = runCatching {
    // With no stock there is nothing to resolve, and a null from effectiveLut also falls back to
    // baseLut.
    val effective =
        if (stock != null) model.effectiveLut(stock, baseLut) ?: baseLut else baseLut
    // Any exception from resolving or loading becomes a null result.
    LutFile.load(context, effective)
}.getOrNull()
