package com.prilalio.app.ui

import android.view.View
import androidx.compose.runtime.DisposableEffectResult
import com.prilalio.app.camera.CameraController

/** Cleanup for the camera preview: stop keeping the screen on and unbind on exit. */
class CameraDisposeEffect(
    private val view: View,
    private val controller: CameraController,
) : DisposableEffectResult {
    override fun dispose() {
        // Lets the display sleep again once the preview leaves composition, then releases the
        // camera.
        view.keepScreenOn = false
        controller.unbind()
    }
}
