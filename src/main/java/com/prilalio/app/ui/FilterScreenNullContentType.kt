/*
 * Content-type function that ignores its item and always returns null.
 */
package com.prilalio.app.ui

object FilterScreenNullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
