// Stand-in for CameraX's ImageCapture (not the real library).
package androidx.camera.core

import android.graphics.Bitmap
import java.util.concurrent.Executor

/** Still capture; the stand-in delivers a generated 640×480 gradient frame. */
class ImageCapture private constructor() : UseCase() {
    class Builder {
        fun build() = ImageCapture()
    }

    abstract class OnImageCapturedCallback {
        open fun onCaptureSuccess(image: ImageProxy) {}
        open fun onError(exception: ImageCaptureException) {}
    }

    /** Delivers the frame on [executor]; without a bound camera onError instead. */
    fun takePicture(executor: Executor, callback: OnImageCapturedCallback) {
        val ok = bound
        executor.execute {
            if (ok) callback.onCaptureSuccess(Frame)
            else callback.onError(ImageCaptureException(ERROR_INVALID_CAMERA, "Not bound to a valid Camera", null))
        }
    }

    private object Frame : ImageProxy {
        override val imageInfo = object : ImageInfo { override val rotationDegrees = 90 }
        override fun toBitmap(): Bitmap = Bitmap.createBitmap(IntArray(640 * 480) {
            (0xFF shl 24) or (it % 640 * 255 / 639 shl 16) or (it / 640 * 255 / 479 shl 8) or 128
        }, 640, 480, Bitmap.Config.ARGB_8888)
        override fun close() {}
    }

    companion object {
        const val ERROR_INVALID_CAMERA = 4
    }
}
