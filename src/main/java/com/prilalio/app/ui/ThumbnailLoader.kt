/*
 * Suspending loader that yields the thumbnail bitmap, or null, for one clip.
 */
package com.prilalio.app.ui

import android.content.Context
import android.graphics.Bitmap

import com.prilalio.app.data.FilmClip
import com.prilalio.app.data.Films
import kotlinx.coroutines.CoroutineScope

internal class ThumbnailLoader(private val context: Context, private val clip: FilmClip) : suspend (CoroutineScope) -> Bitmap? {
  /**
   * Passes the clip's uri to Films.thumbnail and returns its result.
   */
  override suspend fun invoke(scope: CoroutineScope) = Films.thumbnail(context, clip.uri)
}
