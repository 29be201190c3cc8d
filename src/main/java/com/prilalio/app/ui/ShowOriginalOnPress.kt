package com.prilalio.app.ui

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * A press shows the ungraded frame for as long as it is held.
 */
suspend fun PointerInputScope.showOriginalOnPress(showOriginal: MutableState<Boolean>) {
    // Only onPress is handled, so taps and long presses just show the original.
    detectTapGestures(onPress = { showOriginalWhilePressed(showOriginal) })
}
