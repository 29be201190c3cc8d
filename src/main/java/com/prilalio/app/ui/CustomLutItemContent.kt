package com.prilalio.app.ui

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import com.prilalio.app.data.CustomLut
import com.prilalio.app.data.FilmCatalog

class CustomLutItemContent(
    private val items: List<Any?>,
    private val vm: FilmViewModel,
    private val catalog: FilmCatalog,
    private val onSelectCustom: (CustomLut) -> Unit,
    private val onEditCustom: (CustomLut) -> Unit,
) {
    @Composable
    operator fun invoke(
        p1: LazyItemScope,
        p2: Int,
    ) {
        // Every entry in items must be a CustomLut, or this cast throws.
        val item = items[p2] as CustomLut
        // When byId finds no match, null is passed on as the base label.
        val item_0 = catalog.byId(item.baseFilmId ?: "")
        val item_1 = vm.activeCustom?.id == item.id
        // Remembered per callback and item, so recompositions reuse the same handler instances.
        val onSelect = remember(onSelectCustom, item) { SelectCustomLutAction(onSelectCustom, item) }
        val onEdit = remember(onEditCustom, item) { EditCustomLutAction(onEditCustom, item) }
        val onDelete = remember(vm, item) { DeleteCustomLutAction(vm, item) }
        CustomRow(vm, item, item_0?.fullLabel, item_1, onSelect, onEdit, onDelete)
    }
}
