/*
 * Maps a lazy-grid index to its item's content type.
 */
package com.prilalio.app.ui

internal class ItemContentTypeLookup(private val contentType: (Any?) -> Any?, private val items: List<Any?>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? = contentType(items[index])
}
