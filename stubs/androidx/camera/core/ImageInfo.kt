// Stand-in for CameraX's ImageInfo (not the real library).
package androidx.camera.core

/** Metadata of a captured image. */
interface ImageInfo {
    val rotationDegrees: Int
}
