/*
 * Handles a CameraX still capture by converting the frame to a bitmap, closing it and unbinding
 * the capture use case. The bitmap is then saved with the frame's rotation on a new thread, and
 * the result goes to done on the main executor.
 */
package com.prilalio.app.ui

import android.content.Context

import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider

import com.prilalio.app.ui.theme.Environment

import java.util.concurrent.Executor

/** Umgebungsfoto: Bild -> Bitmap, Kamera freigeben, im Hintergrund speichern
 *  und das Ergebnis auf dem Main-Executor melden. */
class CaptureEnvironmentCallback(
    private val provider: ProcessCameraProvider,
    private val capture: ImageCapture,
    private val done: (Boolean) -> Unit,
    private val main: Executor,
    private val context: Context,
) : ImageCapture.OnImageCapturedCallback() {
    override fun onCaptureSuccess(image: ImageProxy) {
        val rot = image.imageInfo.rotationDegrees
        val bmp = runCatching { image.toBitmap() }.getOrNull()
        // The frame is closed before the null check, so it is released even when conversion
        // failed.
        image.close()
        provider.unbind(capture)
        val b = bmp ?: run {
            done(false); return
        }
        Thread {
            val ok = runCatching {
                Environment.save(context, b, rot)
            }.isSuccess
            // A failed save reports false, and done always runs on main.
            main.execute { done(ok) }
        }.start()
    }

    override fun onError(e: ImageCaptureException) {
        provider.unbind(capture)
        done(false)
    }
}
