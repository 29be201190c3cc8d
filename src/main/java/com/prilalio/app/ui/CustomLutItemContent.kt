/*
 * Builds one custom LUT row. It reads the LUT at the given index, looks up the label of its base
 * film, and wraps select, edit and delete in action objects bound to that LUT.
 */
package com.prilalio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prilalio.app.data.CustomLut
import com.prilalio.app.data.FilmCatalog

class CustomLutItemContent(
    private val items: List<CustomLut>,
    private val vm: FilmViewModel,
    private val catalog: FilmCatalog,
    private val onSelectCustom: (CustomLut) -> Unit,
    private val onEditCustom: (CustomLut) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val item = items[index]
        val base = catalog.byId(item.baseFilmId ?: "")
        val active = vm.activeCustom?.id == item.id
        // Each remember rebuilds its action only when its callback or the item changes, so
        // CustomRow gets the same instances across recompositions.
        val onSelect = remember(onSelectCustom, item) { SelectCustomLutAction(onSelectCustom, item) }
        val onEdit = remember(onEditCustom, item) { EditCustomLutAction(onEditCustom, item) }
        val onDelete = remember(vm, item) { DeleteCustomLutAction(vm, item) }
        CustomRow(vm, item, base?.fullLabel, active, onSelect, onEdit, onDelete)
    }
}
