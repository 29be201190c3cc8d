/*
 * Saves a look and an optional fid through LookStore, using the Application context.
 */
package com.prilalio.app.ui

import android.app.Application
import com.prilalio.app.data.LookStore
import com.prilalio.app.render.FilmLook

internal suspend fun FilmViewModel.persistLook(look: FilmLook, fid: String?) {
    LookStore.save(getApplication<Application>(), look, fid)
}
