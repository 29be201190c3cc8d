// Stand-in for CameraX's UseCase (not the real library).
package androidx.camera.core

/** Something bound to the camera; the provider sets [bound]. */
abstract class UseCase {
    internal var bound = false
}
