package com.prilalio.app.data

import android.content.Context
import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.media.MediaMetadataRetriever.METADATA_KEY_DURATION
import android.net.Uri
import com.prilalio.app.ui.RawFileNewestFirst
import java.io.File

/** Die gefilmten Clips im Filme-Ordner der App. */
object Films {
    /** Der Filme-Ordner, bei Bedarf angelegt. */
    fun folder(context: Context): File =
        (context.getExternalFilesDir(android.os.Environment.DIRECTORY_MOVIES) ?: File(context.filesDir, "Movies"))
            .apply { mkdirs() }

    /** Die Videos dort, neueste zuerst. */
    fun list(context: Context): List<FilmClip> =
        folder(context).listFiles().orEmpty()
            .filter { it.isFile && it.extension.lowercase() in listOf("mp4", "mov", "m4v", "3gp", "webm", "mkv") }
            .sortedWith(RawFileNewestFirst())
            .map { f ->
                val u = Uri.fromFile(f)
                val ms = read(context, u) { it.extractMetadata(METADATA_KEY_DURATION)?.toLongOrNull() }
                FilmClip(u, f.name, f.lastModified() / 1000, ms ?: 0)
            }

    /** Ein Standbild; null ohne Bild oder bei einem Fehler. */
    fun thumbnail(context: Context, uri: Uri): Bitmap? = read(context, uri) { it.frameAtTime }

    // Bei jedem Fehler null; der Retriever wird immer freigegeben.
    private fun <T> read(context: Context, uri: Uri, get: (MediaMetadataRetriever) -> T?): T? {
        val r = MediaMetadataRetriever()
        return runCatching { try { r.setDataSource(context, uri); get(r) } finally { r.release() } }.getOrNull()
    }
}
