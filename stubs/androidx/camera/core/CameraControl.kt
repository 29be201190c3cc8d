// Stand-in for CameraX's CameraControl (not the real library).
package androidx.camera.core

import com.google.common.util.concurrent.ListenableFuture

/** Focus control of a bound camera. */
interface CameraControl {
    fun startFocusAndMetering(action: FocusMeteringAction): ListenableFuture<FocusMeteringResult>
}
