/*
 * Binds one CustomLut to onEditCustom, so the edit callback can be passed as a no-argument lambda.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.CustomLut

internal class EditCustomLutAction(
    private val onEditCustom: (CustomLut) -> Unit,
    private val lut: CustomLut,
) : () -> Unit {
    override fun invoke() { onEditCustom(lut) }
}
