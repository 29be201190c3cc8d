@file:JvmName("SoundPlayerKt")

package com.prilalio.app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.platform.LocalContext

val FPS_CHOICES = listOf(18f, 24f, 25f, 30f, 48f, 50f, 60f)

@Composable
fun rememberSoundPlayer(): SoundPlayer {
    val context = LocalContext.current
    val scope = rememberCoroutineScope()
    // Application context, so the remembered player never holds the Activity.
    val player = remember { SoundPlayer(context.applicationContext, scope) }
    // Stop playback when this leaves composition.
    DisposableEffect(Unit) { onDispose { player.stop() } }
    return player
}
