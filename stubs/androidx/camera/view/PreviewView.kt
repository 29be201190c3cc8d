// Stand-in for CameraX's PreviewView (not the real library).
package androidx.camera.view

import android.content.Context
import android.widget.FrameLayout
import androidx.camera.core.MeteringPointFactory
import androidx.camera.core.Preview

/** The preview's view; taps become metering points relative to its size. */
class PreviewView(context: Context) : FrameLayout(context) {
    val surfaceProvider: Preview.SurfaceProvider = object : Preview.SurfaceProvider {}
    val meteringPointFactory = MeteringPointFactory(this)
}
