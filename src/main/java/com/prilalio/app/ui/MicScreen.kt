package com.prilalio.app.ui

import android.Manifest
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat

import com.prilalio.app.t
import com.prilalio.app.render.MicProfile
import com.prilalio.app.render.ProjectorPreview
import com.prilalio.app.render.SoundMix
import com.prilalio.app.render.getInfo
import com.prilalio.app.ui.theme.FilmAccent
import com.prilalio.app.ui.theme.FilmWhite

/** Glyphe und Name eines Mikrofons; das gewählte ist umrandet. */
@Composable
fun MicCard(mic: MicProfile, selected: Boolean, onClick: () -> Unit) {
    val info = getInfo(mic)
    val c = if (selected) FilmAccent else FilmWhite
    Column(
        Modifier
            .fillMaxWidth()
            .border(1.dp, if (selected) c else FilmWhite.copy(alpha = 0.2f), RoundedCornerShape(8.dp))
            .clickable(onClick = onClick)
            .padding(8.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        MicIcon(info.shape, c, Modifier.size(64.dp), accent = ScreenBackground)
        Text(t(info.name), color = c, fontSize = 12.sp)
    }
}

/** Probe aufnehmen und durch das gewählte Mikrofon abspielen. */
@Composable
fun MicControls(vm: FilmViewModel, playing: Boolean, onToggle: () -> Unit) {
    val ctx = LocalContext.current
    val hint = @Composable { s: String -> Text(s, color = FilmWhite, fontSize = 12.sp) }
    var denied by remember { mutableStateOf(false) }
    val ask = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { ok ->
        denied = !ok
        if (ok) vm.startProbe()
    }
    Column(verticalArrangement = Arrangement.spacedBy(8.dp)) {
        Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
            if (vm.probeRecording) {
                hint(t("Aufnahme läuft …"))
            } else {
                Pill(t("Probe aufnehmen (5 s)"), false) {
                    val p = Manifest.permission.RECORD_AUDIO
                    if (ContextCompat.checkSelfPermission(ctx, p) == PERMISSION_GRANTED) vm.startProbe() else ask.launch(p)
                }
            }
            if (vm.probe != null) Pill(if (playing) t("■ Stopp") else t("▶ Probe abspielen"), playing, onToggle)
        }
        if (vm.probe == null) hint(t("Noch keine Probe aufgenommen."))
        if (denied) hint(t("ohne Mikrofon-Erlaubnis keine Aufnahme"))
    }
}

/** Mikrofonwahl, nach Typ sortiert, oben die Probe. */
@Composable
fun MicScreen(vm: FilmViewModel, onBack: () -> Unit) {
    BackHandler { onBack() }
    val mics = remember { MicProfile.entries.sortedWith(MicTypeComparator()) }
    val rows = remember { listOf<Any?>(null) + mics }
    val pos = remember { IntArray(1) }
    val playing = remember { mutableStateOf(false) }
    val preview = remember {
        ProjectorPreview { _, _ ->
            vm.probe?.let { p -> // in Schleife ab pos[0]
                SoundMix.Generator { buf ->
                    for (i in buf.indices) {
                        if (pos[0] >= p.size) pos[0] = 0
                        buf[i] = p[pos[0]++] / 32768f
                    }
                    buf.size
                }
            }
        }
    }
    DisposableEffect(preview) { MicPreviewDisposer(preview) }
    ScreenColumn(t("Mikrofone"), onBack) {
        LazyVerticalGrid(
            GridCells.Fixed(2),
            horizontalArrangement = Arrangement.spacedBy(8.dp),
            verticalArrangement = Arrangement.spacedBy(8.dp),
        ) {
            items(
                rows.size,
                span = ItemSpanLookup({ s, m -> GridItemSpan(if (m == null) s.maxLineSpan else 1) }, rows),
                contentType = ItemContentTypeLookup({ if (it == null) "controls" else "mic" }, rows),
            ) { i ->
                if (i == 0) MicPlayControl(vm, playing, preview, pos)(this)
                else MicGridItem(mics, vm.look, vm)(this, i - 1)
            }
        }
    }
}
