/*
 * Wraps a per-film content-type function so that a list index looks up the film at that position.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.FilmStock

internal class FilmContentType(
    private val contentType: (FilmStock) -> Any?,
    private val items: List<FilmStock>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
  }
