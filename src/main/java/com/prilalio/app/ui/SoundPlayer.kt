/*
 * Plays one library clip as a preview. play stops any current preview, records the id and loads
 * the library and clip on the IO dispatcher. It then builds a SoundMix generator at
 * ProjectorPreview.RATE and starts a ProjectorPreview whose source lambda ignores its arguments
 * and returns that generator. playingId is the shared state that lets a later play or stop keep a
 * pending start from running. rememberSoundPlayer keeps one player per composition and stops it on
 * dispose.
 */
package com.prilalio.app.ui

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import com.prilalio.app.data.SoundLibrary
import com.prilalio.app.render.FilmLook
import com.prilalio.app.render.ProjectorPreview
import com.prilalio.app.render.SoundMix
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

// Previews library sounds by feeding SoundMix.generator into a ProjectorPreview.
class SoundPlayer(private val context: Context, private val scope: CoroutineScope) {
    /**
     * Holds at most one running preview, which play replaces and stop clears.
     */
    private var preview: ProjectorPreview? = null

    /** Clip id currently playing its self-preview, or null; usable as Compose state. */
    var playingId by mutableStateOf<String?>(null)
        private set

    fun toggle(id: String, loop: Boolean) {
        if (playingId == id) stop() else play(id, loop)
    }

    fun play(id: String, loop: Boolean) {
        stop()
        playingId = id
        scope.launch {
            // Load the clip off the main thread before starting playback.
            withContext(Dispatchers.IO) {
                SoundLibrary.builtIn(context)
                SoundLibrary.load(context, id)
            }
            // Superseded while cooking (another play/stop) — don't start a stale preview.
            if (playingId != id) return@launch
            val bed = SoundMix.generator(ProjectorPreview.RATE, id, loop)
            // A null generator clears playingId so no clip is shown as playing.
            if (bed == null) { playingId = null; return@launch }
            val p = ProjectorPreview({ _, _ -> bed })
            p.start(FilmLook())
            preview = p
        }
    }

    fun stop() {
        preview?.stop()
        preview = null
        playingId = null
    }
}

val FPS_CHOICES = listOf(18f, 24f, 25f, 30f, 48f, 50f, 60f)

@Composable
fun rememberSoundPlayer(): SoundPlayer {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // The application context keeps the player from holding the activity, and remember reuses one
    // instance across recompositions.
    val player = remember { SoundPlayer(context.applicationContext, scope) }
    DisposableEffect(Unit) { onDispose { player.stop() } }
    return player
}
