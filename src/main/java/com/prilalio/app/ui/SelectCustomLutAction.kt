/*
 * Binds one CustomLut to onSelectCustom, so the row can call it without arguments.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.CustomLut

internal class SelectCustomLutAction(
    private val onSelectCustom: (CustomLut) -> Unit,
    private val lut: CustomLut,
) : () -> Unit {
    override fun invoke() { onSelectCustom(lut) }
}
