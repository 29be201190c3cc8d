/*
 * Reads the saved look and its paired String from LookStore, using the given catalog.
 */
package com.prilalio.app.ui

import android.app.Application
import com.prilalio.app.data.AssetCatalog
import com.prilalio.app.data.LookStore
import com.prilalio.app.render.FilmLook

internal suspend fun FilmViewModel.loadStoredLook(catalog: AssetCatalog?): Pair<FilmLook, String> =
    LookStore.load(getApplication<Application>(), catalog)
