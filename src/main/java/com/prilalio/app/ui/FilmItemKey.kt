/*
 * Key function that yields null for every item and ignores its argument.
 */
package com.prilalio.app.ui

object FilmItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
