/*
 * Grid cell that toggles the preview: stop it when playing, else rewind the shared position and
 * start it with the current look.
 */
package com.prilalio.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.prilalio.app.render.ProjectorPreview

// Grid-Eintrag mit Play/Stop: startet das Preview von vorn oder hält es an.
internal class MicPlayControl(
    private val vm: FilmViewModel,
    private val playing: MutableState<Boolean>,
    private val preview: ProjectorPreview,
    private val pos: IntArray,
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope) {
        MicControls(vm, playing.value) {
            if (playing.value) {
                preview.stop()
            } else {
                // The array is shared by reference, so zeroing slot 0 resets the position every
                // holder sees.
                pos[0] = 0
                preview.start(vm.look)
            }
            playing.value = !playing.value
        }
    }
}
