/*
 * Holds a FilmStock and calls onSelect with it each time the handler is invoked.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.FilmStock

internal class SelectStockAction(
    private val onSelect: (FilmStock) -> Unit,
    private val stock: FilmStock,
) : () -> Unit {
    override fun invoke() {
        onSelect(stock)
    }
}
