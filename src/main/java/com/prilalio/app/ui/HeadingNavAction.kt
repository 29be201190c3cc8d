/*
 * Click handler that passes go a copy of nav with groupHeading set to the captured heading.
 */
package com.prilalio.app.ui

internal class HeadingNavAction(
    private val nav: PickerNav,
    private val heading: String,
    private val vm: FilmViewModel,
) : () -> Unit {
    override fun invoke() {
        go(vm, nav.copy(groupHeading = heading))
    }
}
