// Stand-in for CameraX's Preview (not the real library).
package androidx.camera.core

/** The live preview; the stand-in draws nothing. */
class Preview private constructor() : UseCase() {
    /** Receives the preview's surface requests. */
    interface SurfaceProvider

    class Builder {
        fun build() = Preview()
    }

    fun setSurfaceProvider(surfaceProvider: SurfaceProvider?) {}
}
