/*
 * Sorts files by modification time, newest first, by comparing b against a.
 */
package com.prilalio.app.ui

import java.io.File

internal class RawFileNewestFirst : Comparator<File> {
    override fun compare(a: File, b: File) = b.lastModified().compareTo(a.lastModified())
}
