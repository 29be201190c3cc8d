/*
 * Shows the clips in the app's film folder and the current edit built from them. Thumb and the
 * clip list load on Dispatchers.IO through produceState, so each first shows a placeholder or
 * nothing and fills in when loading ends. dur formats the edit's total duration. ClipsScreen reads
 * and writes vm.edit, vm.title and vm.titleFont, and previews the title in the chosen font.
 */
package com.prilalio.app.ui

import android.graphics.Bitmap
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.produceState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.prilalio.app.t
import com.prilalio.app.tf
import com.prilalio.app.data.FilmClip
import com.prilalio.app.ui.theme.FilmAccent
import com.prilalio.app.ui.theme.FilmWhite
import com.prilalio.app.ui.theme.TitleFont

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/** Standbild eines Clips; fehlt es (noch), eine dunkle 16:9-Fläche. */
@Composable
fun Thumb(clip: FilmClip, modifier: Modifier) {
    val context = LocalContext.current
    // Keyed by clip.uri, so a different clip restarts loading. Until the frame arrives, bmp stays
    // null and the grey box shows.
    val bmp by produceState<Bitmap?>(null, clip.uri) {
        value = withContext(Dispatchers.IO, ThumbnailLoader(context, clip))
    }
    // Image and placeholder share the 16:9 box, so the layout does not shift when the frame
    // arrives, and Crop fills the box.
    val m = modifier.aspectRatio(16f / 9f)
    bmp?.let { Image(it.asImageBitmap(), null, m, contentScale = ContentScale.Crop) }
        ?: Box(m.background(Color.DarkGray))
}

/** Dauer als m:ss, mit Stunden als h:mm:ss. */
fun dur(ms: Long): String {
    // Milliseconds are cut to whole seconds: 59999 ms gives 0:59, and 3725000 ms gives 1:02:05.
    val s = ms / 1000
    fun p(n: Long) = n.toString().padStart(2, '0')
    return if (s < 3600) "${s / 60}:${p(s % 60)}" else "${s / 3600}:${p(s / 60 % 60)}:${p(s % 60)}"
}

/** Die Clips; ein Tipp hängt einen an den Schnitt. Darunter dessen Titel. */
@Composable
fun ClipsScreen(vm: FilmViewModel, onBack: () -> Unit) {
    BackHandler { onBack() }
    val context = LocalContext.current
    // null means the list is still loading and nothing is drawn, while an empty list shows the
    // hint text.
    val clips by produceState<List<FilmClip>?>(null) {
        value = withContext(Dispatchers.IO, FilmListLoader(context))
    }
    ScreenColumn(t("Clips"), onBack) {
        clips?.let { list ->
            if (list.isEmpty()) Text(t("Noch keine Filme im Filme-Ordner."), color = FilmWhite, fontSize = 14.sp)
            else LazyRow(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                // Keying items by uri lets each row keep its state when the list changes.
                items(list.size, { list[it].uri }, ItemContentTypeAt(NullContentType, list)) {
                    FilmItemContent(it, list, true, vm)
                }
            }
        }
        Text(t("Schnitt"), color = FilmWhite, fontSize = 16.sp, fontWeight = FontWeight.Bold)
        Text(vm.edit.joinToString(" · ") { it.name }, color = FilmWhite.copy(0.55f), fontSize = 12.sp)
        // Shows the number of clips in the edit and their total length, summed from each clip's
        // durationMs.
        Text(tf("%d Clips · %s", vm.edit.size, dur(vm.edit.sumOf { it.durationMs })), color = FilmAccent, fontSize = 12.sp)
        TextInput(vm.title, { vm.title = it }, t("Titel"))
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            TitleFont.entries.forEach { f -> Pill(f.label, vm.titleFont == f) { vm.titleFont = f } }
        }
        // A live preview of the title in the selected font resource.
        Text(vm.title, color = FilmWhite, fontSize = 28.sp, fontFamily = FontFamily(Font(vm.titleFont.res)))
    }
}
