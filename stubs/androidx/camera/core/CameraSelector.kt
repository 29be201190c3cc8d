// Stand-in for CameraX's CameraSelector (not the real library).
package androidx.camera.core

/** Chooses a camera; only the back camera is used. */
class CameraSelector private constructor() {
    companion object {
        @JvmField val DEFAULT_BACK_CAMERA = CameraSelector()
    }
}
