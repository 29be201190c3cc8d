// Stand-in for CameraX's MeteringPointFactory (not the real library).
package androidx.camera.core

import android.view.View

/** Turns [view] coordinates into metering points normalized by its size. */
class MeteringPointFactory internal constructor(private val view: View) {
    fun createPoint(x: Float, y: Float) =
        MeteringPoint(x / view.width.coerceAtLeast(1), y / view.height.coerceAtLeast(1))
}
