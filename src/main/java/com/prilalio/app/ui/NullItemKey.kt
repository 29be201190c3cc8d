package com.prilalio.app.ui

// Standard-Schlüssel für Grid-Einträge: liefert immer null.
internal object NullItemKey : (Any?) -> Nothing? {
    /**
     * A null key makes the grid fall back to position-based keys.
     */
    override operator fun invoke(item: Any?): Nothing? = null
}
