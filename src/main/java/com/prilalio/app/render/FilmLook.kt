package com.prilalio.app.render

/**
 * Der aktuelle Look der App: Mikrofon, Farbfilter für Schwarzweiß und die Bildrate,
 * mit der die Projektor-Vorschau läuft. `FilmLook()` ist der Standard-Look.
 */
data class FilmLook(
    val mic: MicProfile = MicProfile.CAPSULE,
    val bwFilter: BwFilter = BwFilter.KEINER,
    val fps: Float = 24f,
) {
    fun withMic(m: MicProfile) = copy(mic = m)
}
