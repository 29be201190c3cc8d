// Stand-in for CameraX's Camera (not the real library).
package androidx.camera.core

/** A camera that use cases are bound to. */
interface Camera {
    val cameraControl: CameraControl
}
