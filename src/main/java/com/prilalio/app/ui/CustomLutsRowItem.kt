/*
 * Renders the custom LUT entry row with the size of vm.customLuts. Clicking it passes go a copy of
 * nav with customList set to true.
 */
package com.prilalio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.prilalio.app.t

internal class CustomLutsRowItem(
    private val vm: FilmViewModel,
    private val nav: PickerNav,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
    ) {
        RowItem(
            t("★  Eigene LUTs"),
            vm.customLuts.size.toString(),
            onClick = { go(vm, nav.copy(customList = true)) },
        )
    }
}
