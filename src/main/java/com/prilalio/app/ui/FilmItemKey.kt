package com.prilalio.app.ui

/**
 * Returns null whatever the item, so all items share one key value.
 */
object FilmItemKey : (Any?) -> Void? {
    override fun invoke(p1: Any?): Void? = null
}
