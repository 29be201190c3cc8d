// Stand-in for CameraX's FocusMeteringAction (not the real library).
package androidx.camera.core

/** Focus and metering at one point. */
class FocusMeteringAction private constructor(val point: MeteringPoint) {
    class Builder(private val point: MeteringPoint) {
        fun build() = FocusMeteringAction(point)
    }
}
