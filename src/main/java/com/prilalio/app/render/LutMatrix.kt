package com.prilalio.app.render

import android.content.Context
import com.prilalio.app.t
import com.prilalio.app.tf
import kotlin.math.abs

/** Beschreibt eine LUT durch die Farbmatrix mit Versatz, die ihr Gitter am besten trifft. */
object LutMatrix {
    fun info(context: Context, lut: String): String {
        val v = LutFile.load(context, lut)
        val n = LutFile.size(v)
        val cnt = v.size / 3
        // Auf dem vollen Gitter sind die zentrierten Eingänge orthogonal: jede Steigung für sich.
        val a = Array(3) { DoubleArray(4) }
        var q = 0.0
        for (i in 0 until cnt) {
            val x = listOf(i % n, i / n % n, i / n / n).map { it / (n - 1.0) - 0.5 }
            q += x[0] * x[0]
            for (o in 0..2) for (k in 0..3) a[o][k] += v[i * 3 + o] * (x.getOrNull(k) ?: 1.0)
        }
        return t("Farbmatrix (beste Näherung):") + (0..2).joinToString("") { o ->
            val s = (0..2).map { a[o][it] / q }
            val off = a[o][3] / cnt - 0.5 * s.sum()
            "\n" + "RGB"[o] + "' =" + (term(s[0], " R") + term(s[1], " G") + term(s[2], " B") + term(off, "")).removePrefix(" +")
        }
    }

    private fun term(x: Double, ch: String) = (if (x <= -0.005) " − " else " + ") + tf("%.2f", abs(x)) + ch
}
