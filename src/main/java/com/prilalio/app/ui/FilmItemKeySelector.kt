package com.prilalio.app.ui

/**
 * Maps a list index to key(items[index]); an out-of-range index throws.
 */
class FilmItemKeySelector(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {
    override fun invoke(p1: Int): Any? = key(items[p1])
}
