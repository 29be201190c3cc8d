package com.prilalio.app.ui

import android.graphics.Bitmap
import android.util.LruCache

// ThumbCache holds downscaled bitmaps so they need not be rebuilt on every draw.
internal object ThumbCache {
    // Count-based, holding up to 120 entries.
    private val cache = LruCache<String, Bitmap>(120)

    // Last scaled result per target side, keyed by side and remembered with its source bitmap.
    private val scaled = HashMap<Int, Pair<Bitmap, Bitmap>>()

    fun get(k: String): Bitmap? = cache.get(k)

    fun put(k: String, b: Bitmap) {
        cache.put(k, b)
    }

    @Synchronized
    fun small(ref: Bitmap, side: Int): Bitmap {
        val hit = scaled[side]
        // Identity match only; another bitmap with equal pixels is rescaled.
        if (hit != null && hit.first === ref) return hit.second
        val f = side.toFloat() / maxOf(ref.width, ref.height)
        // Never upscales: 400x200 at side 100 gives f = 0.25, so 100x50.
        val small = if (f >= 1f) ref
            else Bitmap.createScaledBitmap(ref, (ref.width * f).toInt(), (ref.height * f).toInt(), true)
        // One entry per side; a new source replaces it.
        scaled[side] = ref to small
        return small
    }
}
