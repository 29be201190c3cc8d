/*
 * Maps a list position to the key of its item.
 */
package com.prilalio.app.ui

private class ItemKeyAt<T>(private val key: (T) -> Any?, private val items: List<T>) : (Int) -> Any? {
  override fun invoke(i: Int): Any? = key(items[i])
}
