// Stand-in for CameraX's ImageProxy (not the real library).
package androidx.camera.core

import android.graphics.Bitmap

/** A captured image; must be closed. */
interface ImageProxy : AutoCloseable {
    val imageInfo: ImageInfo
    fun toBitmap(): Bitmap
    override fun close()
}
