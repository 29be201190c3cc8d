package com.prilalio.app.ui

import androidx.compose.foundation.gestures.PressGestureScope
import androidx.compose.runtime.MutableState

// Shows the original frame while the press is held and hides it again once the
// press is released or cancelled.
suspend fun PressGestureScope.showOriginalWhilePressed(
    showOriginal: MutableState<Boolean>,
) {
    showOriginal.value = true
    tryAwaitRelease()
    // Runs after both release and cancellation, because the result of tryAwaitRelease is ignored.
    showOriginal.value = false
}
