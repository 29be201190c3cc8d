package com.prilalio.app.ui

internal class NavIndexAction(
    private val nav: PickerNav,
    private val mm: Int,
    private val vm: FilmViewModel,
) : () -> Unit {
    override fun invoke() {
        // Sets lensSize to the captured width; other nav fields stay unchanged.
        go(vm, nav.copy(lensSize = mm))
    }
}
