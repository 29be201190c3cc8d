/*
 * Turns an index into a content type by applying contentType to items[index]; out-of-range indices
 * throw.
 */
package com.prilalio.app.ui

class FilterScreenContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int) = contentType(items[index])
}
