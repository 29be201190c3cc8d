/*
 * Click handler that toggles one stock's expanded state.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.FilmStock

internal class ExpandToggleAction(
    private val nav: PickerNav,
    private val expandedId: String?,
    private val stock: FilmStock,
    private val vm: FilmViewModel,
) : () -> Unit {
    override fun invoke() {
        // Collapses when expandedId equals stock.id; otherwise expands this stock, replacing any
        // other expanded one.
        go(
                vm,
                nav.copy(expandedId = if (expandedId == stock.id) null else stock.id),
            )
    }
}
