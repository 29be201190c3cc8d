/*
 * Fetches saved user presets from LookStore, taking the Application directly rather than through a
 * view model.
 */
package com.prilalio.app.ui

import android.app.Application
import com.prilalio.app.data.AssetCatalog
import com.prilalio.app.data.LookStore
import com.prilalio.app.data.UserPreset

internal suspend fun loadUserPresets(application: Application, catalog: AssetCatalog): List<UserPreset> =
    LookStore.loadPresets(application, catalog)
