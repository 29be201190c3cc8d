/*
 * Content-type function that returns null for every film, so no film gets its own type.
 */
package com.prilalio.app.ui

import com.prilalio.app.data.FilmStock

internal object FilmNoContentType : (FilmStock) -> Any? {
    override fun invoke(item: FilmStock): Any? {
      return null
    }
  }
