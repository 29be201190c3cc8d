/*
 * Closed set of render states, so a when over them needs no else branch.
 */
package com.prilalio.app.ui

import android.net.Uri

sealed interface RenderState {
    data object Idle : RenderState
    data class Running(val percent: Int) : RenderState
    data class Done(val uri: Uri) : RenderState
    data class Failed(val message: String) : RenderState
}
