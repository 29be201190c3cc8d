/*
 * Decodes a reference photo on the IO dispatcher, either from the user's own file or from a
 * bundled asset.
 */
package com.prilalio.app.ui

import android.app.Application
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Laedt das eigene Referenzfoto oder ein eingebautes aus den Assets; null bei Fehler. */
internal suspend fun FilmViewModel.loadReferenceBitmap(choice: String): Bitmap? = withContext(Dispatchers.IO) {
    runCatching {
        // The user's own photo is used only when choice is "eigen" and the file exists; otherwise
        // the assets are used.
        if (choice == "eigen" && referenceFile.isFile) {
            BitmapFactory.decodeFile(referenceFile.path)
        } else {
            // An unknown choice falls back to "terrasse", so choice "foo" opens
            // referenz_terrasse.jpg.
            val name = builtinReferences
                .firstOrNull { it.first == choice }?.let { choice } ?: "terrasse"
            getApplication<Application>().assets.open("referenz_$name.jpg").use { BitmapFactory.decodeStream(it) }
        }
    }.getOrNull()
}
