/*
 * Maps a list index to the key of the lens size at that position, and an index outside the list
 * throws.
 */
package com.prilalio.app.ui

internal class LensSizeKey(
    private val key: (Int) -> Any,
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
  }
