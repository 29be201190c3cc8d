/*
 * Describes microphone profiles and colours audio with them. Each MicProfile pairs a label and a
 * MicType with band limits, drive and noise. getInfo turns a profile into a MicInfo for display
 * and takes the MicShape from the constant's name. MicFilter applies a profile to blocks of
 * samples and keeps its filter state between process calls, so consecutive blocks join without a
 * step.
 */
package com.prilalio.app.render

import com.prilalio.app.render.MicType.ALLTAG
import com.prilalio.app.render.MicType.BUEHNE
import com.prilalio.app.render.MicType.HISTORISCH
import com.prilalio.app.render.MicType.REPORTAGE
import com.prilalio.app.render.MicType.STUDIO
import kotlin.math.PI
import kotlin.math.exp
import kotlin.math.tanh

/** Die Glyphen, die MicIcon zeichnet. */
enum class MicShape { CAPSULE, GRILL, SLIM, HANDHELD, ELVIS, RIBBON, BOTTLE, CARBON, HORN, SHOTGUN, LAVALIER, RADIO, TAPE, CASSETTE, CAMERA, PHONE }

/** Einsatzgebiet; die Reihenfolge sortiert die Auswahl. */
enum class MicType(val label: String) {
    STUDIO("Studio"), BUEHNE("Bühne"), REPORTAGE("Reportage"), ALLTAG("Alltag"), HISTORISCH("Historisch")
}

/** Klang je [MicShape]: Bandpass [low]..[high] Hz, Sättigung [drive], Rauschpegel [noise]. */
enum class MicProfile(val label: String, val type: MicType, val low: Float, val high: Float, val drive: Float, val noise: Float) {
    CAPSULE("Kondensator", STUDIO, 30f, 18000f, 0f, 0.001f),
    GRILL("Großmembran", STUDIO, 40f, 15000f, 0.1f, 0.002f),
    SLIM("Kleinmembran", STUDIO, 60f, 18000f, 0f, 0.002f),
    HANDHELD("Handmikrofon", BUEHNE, 100f, 12000f, 0.2f, 0.003f),
    ELVIS("Bühnen-Klassiker", BUEHNE, 80f, 9000f, 0.3f, 0.004f),
    RIBBON("Bändchen", STUDIO, 50f, 9000f, 0.1f, 0.003f),
    BOTTLE("Röhrenflasche", BUEHNE, 60f, 12000f, 0.4f, 0.004f),
    CARBON("Kohlemikrofon", HISTORISCH, 300f, 3400f, 0.8f, 0.02f),
    HORN("Trichter", HISTORISCH, 400f, 3000f, 0.6f, 0.03f),
    SHOTGUN("Richtrohr", REPORTAGE, 120f, 14000f, 0.1f, 0.004f),
    LAVALIER("Ansteckmikrofon", REPORTAGE, 150f, 12000f, 0.1f, 0.004f),
    RADIO("Röhrenradio", ALLTAG, 150f, 5000f, 0.5f, 0.01f),
    TAPE("Tonbandgerät", ALLTAG, 60f, 10000f, 0.3f, 0.008f),
    CASSETTE("Kassettenrekorder", ALLTAG, 80f, 8000f, 0.3f, 0.012f),
    CAMERA("Kamera-Mikrofon", REPORTAGE, 200f, 8000f, 0.2f, 0.01f),
    PHONE("Telefon", HISTORISCH, 300f, 3400f, 0.5f, 0.01f),
}

data class MicInfo(val name: String, val type: MicType, val shape: MicShape)

/**
 * valueOf throws if a profile name has no matching shape. Both enums list the same sixteen names.
 */
fun getInfo(m: MicProfile): MicInfo = MicInfo(m.label, m.type, MicShape.valueOf(m.name))

/** Färbt Samples wie [profile]: je zwei einpolige Hoch-/Tiefpässe, tanh, Rauschen; Zustand über Blöcke. */
class MicFilter(private val profile: MicProfile, sampleRate: Int) {
    /**
     * The one-pole coefficient is 1 − e^(−2πf/rate). At 48 kHz a 30 Hz corner gives about 0.0039
     * and an 18 kHz corner about 0.905.
     */
    private val hp = 1f - exp(-2f * PI.toFloat() * profile.low / sampleRate)
    private val lp = 1f - exp(-2f * PI.toFloat() * profile.high / sampleRate)
    /**
     * Drive scales the tanh input: drive 0.8 gives g = 2.6.
     */
    private val g = 1f + 2f * profile.drive
    /**
     * These are the states of the four stages. s[0] and s[1] follow the low end that is
     * subtracted, and s[2] and s[3] form the low-pass cascade.
     */
    private val s = FloatArray(4)
    /**
     * The fixed seed gives every new filter the same noise sequence.
     */
    private val rnd = java.util.Random(1)

    /**
     * Works in place on the first n samples of buf only.
     */
    fun process(buf: FloatArray, n: Int) {
        for (i in 0 until n) {
            var x = buf[i]
            // Subtracting the tracked low-pass turns each of these two stages into a high-pass at
            // low.
            s[0] += hp * (x - s[0]); x -= s[0]
            s[1] += hp * (x - s[1]); x -= s[1]
            s[2] += lp * (x - s[2])
            s[3] += lp * (s[2] - s[3]); x = s[3]
            // Dividing by tanh(g) keeps full scale at full scale: an input of 1 stays 1, and
            // smaller values are lifted towards it.
            if (profile.drive > 0f) x = tanh(g * x) / tanh(g)
            // Noise is uniform in ±noise, and the sum is clamped to -1..1.
            buf[i] = (x + (rnd.nextFloat() * 2f - 1f) * profile.noise).coerceIn(-1f, 1f)
        }
    }
}
