package com.prilalio.app.ui

// Bildet einen Grid-Index auf den Schlüssel des zugehörigen Eintrags ab.
internal class ItemKeyLookup(private val key: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    /**
     * Index must lie within items, otherwise this throws IndexOutOfBoundsException.
     */
    override operator fun invoke(index: Int): Any? = key(items[index])
}
