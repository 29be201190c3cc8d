/*
 * Turns each tap on the camera preview into a focus request: the tap offset becomes a metering
 * point and goes to the controller, then the offset and a manual-focus flag are written into the
 * caller's shared state.
 */
package com.prilalio.app.ui

import androidx.camera.view.PreviewView
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputScope
import com.prilalio.app.camera.CameraController

/** Detects tap gestures to focus the camera at the tapped point and mark focus as manual. */
suspend fun PointerInputScope.detectTapToFocus(
    controller: CameraController,
    previewView: PreviewView,
    focusPoint: MutableState<Offset?>,
    manualFocus: MutableState<Boolean>,
) {
    // detectTapGestures keeps waiting for gestures until the pointer input scope is cancelled, so
    // this call does not return while it is attached.
    detectTapGestures(
        onTap = { offset ->
            previewView.meteringPointFactory.createPoint(offset.x, offset.y).also {
                // The raw tap x and y go straight to the factory, so they must share the
                // PreviewView's coordinate space.
                controller.focusAt(it)
            }
            focusPoint.value = offset
            manualFocus.value = true
        },
    )
}
