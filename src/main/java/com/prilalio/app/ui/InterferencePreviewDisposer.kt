/*
 * Stops the preview once its Compose effect is disposed.
 */
package com.prilalio.app.ui

import androidx.compose.runtime.DisposableEffectResult
import com.prilalio.app.render.ProjectorPreview

// DisposableEffect: onDispose hält das Preview an.
internal class InterferencePreviewDisposer(private val preview: ProjectorPreview) : DisposableEffectResult {
    override fun dispose() {
        // Runs on key change or when leaving composition.
        preview.stop()
    }
}
