/*
 * Maps a list index to the content type of the lens-size integer at that position.
 */
package com.prilalio.app.ui

internal class LensSizeContentType(
    private val contentType: (Int) -> Any?,
    private val items: List<Int>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
  }
