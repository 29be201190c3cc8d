/*
 * Drives the back camera through CameraX. bind attaches the preview surface and, once the process
 * camera provider is ready, binds preview and still capture to the lifecycle owner. focusAt
 * forwards a tap to the bound camera, capture takes a photo and hands the result to
 * CaptureEnvironmentCallback, and unbind releases all use cases. The active flag is shared by bind
 * and unbind, so a provider that arrives after unbind binds nothing.
 */
package com.prilalio.app.camera

import android.content.Context
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import androidx.camera.core.FocusMeteringAction
import androidx.camera.core.ImageCapture
import androidx.camera.core.MeteringPoint
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner

import com.prilalio.app.ui.CaptureEnvironmentCallback

/** Rückkamera: Vorschau, Tipp-Fokus, Umgebungsfoto. */
class CameraController(private val context: Context, private val owner: LifecycleOwner) {
    private val main = ContextCompat.getMainExecutor(context)
    private val back = CameraSelector.DEFAULT_BACK_CAMERA
    private val preview = Preview.Builder().build()
    private val shot = ImageCapture.Builder().build()
    private var provider: ProcessCameraProvider? = null
    private var camera: Camera? = null
    private var active = false // false: kein spätes Binden

    fun bind(previewView: PreviewView) {
        active = true
        preview.setSurfaceProvider(previewView.surfaceProvider)
        val f = ProcessCameraProvider.getInstance(context)
        // The listener runs on the main executor, where bindToLifecycle must be called. It may
        // fire after unbind, which is why it checks active first.
        f.addListener({
            provider = f.get().apply {
                // unbindAll first, so calling bind again replaces the earlier use cases instead of
                // adding to them.
                if (active) { unbindAll(); camera = bindToLifecycle(owner, back, preview, shot) }
            }
        }, main)
    }

    /**
     * This does nothing until bind's listener has set camera.
     */
    fun focusAt(point: MeteringPoint) {
        camera?.cameraControl?.startFocusAndMetering(FocusMeteringAction.Builder(point).build())
    }

    /** [done] meldet auf dem Main-Thread, ob gespeichert wurde. */
    fun capture(done: (Boolean) -> Unit) {
        // If bind's listener has not run yet, provider is still null, and get() blocks until the
        // provider future completes.
        val p = provider ?: ProcessCameraProvider.getInstance(context).get()
        // Ohne Vorschau ungebunden: takePicture meldet den Fehler.
        if (p.isBound(preview) && !p.isBound(shot)) p.bindToLifecycle(owner, back, shot)
        shot.takePicture(main, CaptureEnvironmentCallback(p, shot, done, main, context))
    }

    fun unbind() {
        active = false
        provider?.unbindAll()
    }
}
