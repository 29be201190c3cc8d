/*
 * Content-type function that returns null for every lens size, including a null size.
 */
package com.prilalio.app.ui

internal object LensSizeNoContentType : (Int?) -> Any? {
    override fun invoke(item: Int?): Any? {
      return null
    }
  }
