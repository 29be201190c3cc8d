/*
 * Loads the AssetCatalog using the view model's Application as context.
 */
package com.prilalio.app.ui

import android.app.Application
import com.prilalio.app.data.AssetCatalog

internal suspend fun FilmViewModel.loadCatalog(): AssetCatalog? = AssetCatalog.load(getApplication<Application>())
