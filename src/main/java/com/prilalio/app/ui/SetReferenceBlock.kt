/*
 * Decodes a chosen image into a software bitmap and writes it to referenceFile as JPEG at quality
 * 92, with any failure wrapped in a Result.
 */
package com.prilalio.app.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri

import java.io.FileOutputStream

suspend fun FilmViewModel.setReferenceBlock(uri: Uri) = runCatching {
    val bmp =
        ImageDecoder.decodeBitmap(ImageDecoder.createSource(getApplication<Application>().contentResolver, uri)) { d, i, _ ->
            val s = 1280f / maxOf(i.size.width, i.size.height)
            // Images are only ever shrunk: 4000x3000 gives s = 0.32 and a 1280x960 target, while
            // smaller images keep their size.
            if (s < 1f) d.setTargetSize((i.size.width * s).toInt(), (i.size.height * s).toInt())
            d.allocator = ImageDecoder.ALLOCATOR_SOFTWARE
        }
    FileOutputStream(referenceFile).use { bmp.compress(Bitmap.CompressFormat.JPEG, 92, it) }
}
