/*
 * Captures a FilmStock and forwards it to onEdit when invoked, giving a parameterless click
 * handler.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.FilmStock

internal class EditStockAction(
    private val onEdit: (FilmStock) -> Unit,
    private val stock: FilmStock,
) : () -> Unit {
    override fun invoke() {
        onEdit(stock)
    }
}
