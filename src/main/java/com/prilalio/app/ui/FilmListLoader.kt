package com.prilalio.app.ui

import android.content.Context
import com.prilalio.app.data.FilmClip
import com.prilalio.app.data.Films
import kotlinx.coroutines.CoroutineScope

// Loads the clip list off the main thread.
internal class FilmListLoader(private val context: Context) : suspend (CoroutineScope) -> List<FilmClip> {
  /**
   * Ignores the scope it is given and returns whatever Films.list yields.
   */
  override suspend fun invoke(scope: CoroutineScope): List<FilmClip> = Films.list(context)
}
