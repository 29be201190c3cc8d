/*
 * No-argument callback that, when invoked, passes its fixed BwFilter to vm.selectBwFilter.
 */
package com.prilalio.app.ui

import com.prilalio.app.render.BwFilter

private class ChooseBwFilterAction(
    private val vm: FilmViewModel,
    private val f: BwFilter
) : () -> Unit {
    override fun invoke() = vm.selectBwFilter(f)
}
