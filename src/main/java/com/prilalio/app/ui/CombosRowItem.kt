/*
 * Renders one lazy-list row for the combinations entry, showing the size of vm.combos and calling
 * onCombos when clicked.
 */
package com.prilalio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prilalio.app.t

internal class CombosRowItem(
    private val vm: FilmViewModel,
    private val onCombos: () -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        RowItem(t("★  Kombinationen"), vm.combos.size.toString(), onClick = onCombos)
    }
}
