package com.prilalio.app.ui

internal class NavIndexAction(
    private val nav: PickerNav,
    private val index: Int,
    private val vm: FilmViewModel,
) : () -> Unit {
    override fun invoke() {
        // Sets brandFilter to the captured index; other nav fields stay unchanged.
        go(vm, nav.copy(brandFilter = index))
    }
}
