/*
 * Maps a list position to the content type of its item.
 */
package com.prilalio.app.ui

internal class ItemContentTypeAt<T>(private val contentType: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = contentType(items[i])
}
