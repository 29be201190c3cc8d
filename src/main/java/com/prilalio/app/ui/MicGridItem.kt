package com.prilalio.app.ui

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import com.prilalio.app.render.FilmLook
import com.prilalio.app.render.MicProfile

// Mikrofonwahl: eine Karte je Mikrofon, ein Tipp übernimmt es in den Look.
internal class MicGridItem(private val items: List<MicProfile>, private val look: FilmLook, private val vm: FilmViewModel) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        val m = items[index]
        // Highlighted when this mic equals the mic of the look passed in at construction, not a
        // later one.
        MicCard(m, m == look.mic) {
            vm.editQuiet { withMic(m) }
        }
    }
}
