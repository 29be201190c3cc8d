package com.prilalio.app.ui

import android.content.Context
import android.graphics.Bitmap

import com.prilalio.app.render.LutFile

// LUT auf eine verkleinerte Vorschau anwenden und das Ergebnis cachen; bei jedem Fehler null.
internal fun loadLutThumb(ref: Bitmap, big: Boolean, ctx: Context, lut: String, key: String): Bitmap? {
  // Big previews are downscaled with 720, others with 240; any failure gives null.
  val result = runCatching { LutFile.apply(ThumbCache.small(ref, if (big) 720 else 240), LutFile.load(ctx, lut)) }.getOrNull()
  // Failures are never cached, so the next call tries again.
  if (result != null) ThumbCache.put(key, result)
  return result
}
