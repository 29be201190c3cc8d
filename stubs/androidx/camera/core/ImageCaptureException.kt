// Stand-in for CameraX's ImageCaptureException (not the real library).
package androidx.camera.core

/** Why a capture failed. */
class ImageCaptureException(val imageCaptureError: Int, message: String, cause: Throwable?) :
    Exception(message, cause)
