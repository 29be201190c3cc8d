/*
 * Callback that calls deleteCustomLut with the id of the LUT captured at construction.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.CustomLut

internal class DeleteCustomLutAction(
    private val vm: FilmViewModel,
    private val lut: CustomLut,
) : () -> Unit {
    override fun invoke() { vm.deleteCustomLut(lut.id) }
}
