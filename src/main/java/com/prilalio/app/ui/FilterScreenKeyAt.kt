/*
 * Turns an index into a key by applying itemKey to items[index]; out-of-range indices throw.
 */
package com.prilalio.app.ui

class FilterScreenKeyAt(
    private val itemKey: (Any) -> Any,
    private val items: List<Any>
) : (Int) -> Any {
    override fun invoke(index: Int) = itemKey(items[index])
}
