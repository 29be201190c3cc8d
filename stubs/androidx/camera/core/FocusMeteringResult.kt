// Stand-in for CameraX's FocusMeteringResult (not the real library).
package androidx.camera.core

/** Outcome of a focus run. */
class FocusMeteringResult internal constructor()
