package com.prilalio.app.ui

import android.Manifest.permission.CAMERA
import android.content.pm.PackageManager.PERMISSION_GRANTED
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.camera.view.PreviewView
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.compose.LocalLifecycleOwner

import com.prilalio.app.t
import com.prilalio.app.camera.CameraController
import com.prilalio.app.ui.theme.Environment
import com.prilalio.app.ui.theme.FilmAccent
import com.prilalio.app.ui.theme.FilmWhite

/** Umgebungsfoto aufnehmen; darunter die aktuelle Umgebung. */
@Composable
fun EnvironmentScreen(onBack: () -> Unit) {
    BackHandler { onBack() }
    val c = LocalContext.current
    var granted by remember { mutableStateOf(ContextCompat.checkSelfPermission(c, CAMERA) == PERMISSION_GRANTED) }
    val ask = rememberLauncherForActivityResult(RequestPermission()) { granted = it }
    LaunchedEffect(Unit) { if (!granted) ask.launch(CAMERA) }
    ScreenColumn(t("Umgebung"), onBack) {
        if (!granted) {
            Text(t("Ohne Kamera-Erlaubnis keine Aufnahme."), color = FilmWhite, fontSize = 14.sp)
            return@ScreenColumn
        }
        val owner = LocalLifecycleOwner.current
        val cam = remember { CameraController(c, owner) }
        val pv = remember { PreviewView(c) }
        val ring = remember { mutableStateOf<Offset?>(null) }
        val manual = remember { mutableStateOf(false) }
        var image by remember { mutableStateOf(Environment.load(c).asImageBitmap()) }
        var failed by remember { mutableStateOf(false) }
        val view = LocalView.current
        DisposableEffect(Unit) { view.keepScreenOn = true; CameraDisposeEffect(view, cam) }
        Box(Modifier.fillMaxWidth().height(200.dp).pointerInput(Unit) {
            detectTapToFocus(cam, pv, ring, manual)
        }) {
            AndroidView({ pv.also(cam::bind) }, Modifier.fillMaxSize())
            Canvas(Modifier.fillMaxSize()) {
                ring.value?.let { drawCircle(FilmAccent, 24.dp.toPx(), it, style = Stroke(2.dp.toPx())) }
            }
        }
        Text(if (manual.value) t("manuell") else t("Autofokus"), color = FilmAccent, fontSize = 12.sp)
        Pill(t("Aufnehmen"), false) {
            cam.capture { ok ->
                failed = !ok
                if (ok) image = Environment.load(c).asImageBitmap()
            }
        }
        if (failed) Text(t("Aufnahme fehlgeschlagen."), color = FilmWhite, fontSize = 12.sp)
        Image(image, null, Modifier.size(120.dp))
    }
}
