/*
 * Wraps a per-film key function so that a list index looks up the film's key.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.FilmStock

internal class FilmKey(
    private val key: (FilmStock) -> Any,
    private val items: List<FilmStock>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(items[index])
  }
