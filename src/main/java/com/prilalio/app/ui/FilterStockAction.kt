/*
 * Binds a FilmStock to onFilter, giving a no-argument handler that passes that stock when invoked.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.FilmStock

internal class FilterStockAction(
    private val onFilter: (FilmStock) -> Unit,
    private val stock: FilmStock,
) : () -> Unit {
    override fun invoke() {
        onFilter(stock)
    }
}
