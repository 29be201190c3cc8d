/*
 * A content-type function that returns null for every item.
 */
package com.prilalio.app.ui

internal object NullContentType : (Any?) -> Nothing? {
  override fun invoke(item: Any?): Nothing? = null
}
