package com.prilalio.app.ui

import androidx.compose.foundation.Canvas
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import com.prilalio.app.render.MicShape

/** Drawn microphone glyphs, one per [MicShape], scaled to the smaller side of the canvas and
 *  centred in it. [body] is the chassis colour; [accent] the grille, dots and details. */
@Composable
fun MicIcon(
    shape: MicShape,
    body: Color,
    modifier: Modifier,
    accent: Color = Color.Black,
) {
    Canvas(modifier) {
        // All coordinates are fractions of the square on the canvas's shorter side, centred on the
        // longer one. A 200 by 100 canvas gives u = 100, ox = 50, oy = 0. On a zero-sized canvas
        // everything collapses to a point.
        val u = size.minDimension
        val ox = (size.width - u) / 2f
        val oy = (size.height - u) / 2f
        fun p(x: Float, y: Float) = Offset(ox + x * u, oy + y * u)
        fun r(w: Float, h: Float) = Size(w * u, h * u)

        /** Rounded rect in mic-width fractions. */
        fun rr(x: Float, y: Float, w: Float, h: Float, rad: Float, c: Color = body) {
            drawRoundRect(
                c, p(x, y), r(w, h), CornerRadius(rad * u, rad * u),
            )
        }

        // Round caps reach half the stroke width beyond each end point.
        fun ln(x1: Float, y1: Float, x2: Float, y2: Float, w: Float, c: Color = body) =
            drawLine(c, p(x1, y1), p(x2, y2), strokeWidth = w * u, cap = StrokeCap.Round)

        /** The stand shared by the upright microphones: arc, stem, foot. */
        fun stand(arcTop: Float, arcLen: Float, arcWidth: Float) {
            // Sweeps 0° to 180°, clockwise from three o'clock through six, so only the lower half
            // of the oval is drawn, a U cradle. The box is twice (arcLen - arcTop) tall, so its
            // centre, where the U's ends sit, is at arcLen. For CAPSULE: box 0.16 tall, ends at y
            // 0.42, bottom at 0.50.
            drawArc(
                body, 0f, 180f, useCenter = false,
                topLeft = p(0.5f - arcWidth / 2f, arcTop), size = r(arcWidth, (arcLen - arcTop) * 2f),
                style = Stroke(width = u * 0.06f, cap = StrokeCap.Round),
            )
            // Starts at 0.98 of the way to the U's bottom so the stem overlaps the arc and leaves
            // no gap. For CAPSULE: 0.42 + 0.08 * 0.98 = 0.4984, just above 0.50. It ends at 0.86,
            // inside the foot (0.84 to 0.91).
            ln(0.5f, arcLen + (arcLen - arcTop) * 0.98f, 0.5f, 0.86f, 0.06f)
            // The same foot is repeated for ELVIS, BOTTLE and CARBON, so their bases line up with
            // the stand's.
            rr(0.30f, 0.84f, 0.40f, 0.07f, 0.03f)
        }

        when (shape) {
            // Capsule on a stand, with a dot on each side and a band across.
            MicShape.CAPSULE -> {
                stand(arcTop = 0.34f, arcLen = 0.42f, arcWidth = 0.56f)
                // Drawn after the stand so the capsule covers the arc's lower half and the top of
                // the stem. A corner radius of half the width, 0.17 of 0.34, gives fully round
                // ends.
                rr(0.33f, 0.08f, 0.34f, 0.52f, 0.17f)
                // The dots sit on the U's ends at (0.22, 0.42) and (0.78, 0.42), capping where the
                // arc stops.
                drawCircle(body, radius = u * 0.045f, center = p(0.22f, 0.40f))
                drawCircle(body, radius = u * 0.045f, center = p(0.78f, 0.40f))
                ln(0.35f, 0.36f, 0.65f, 0.36f, 0.025f, accent) // chrome band
            }
            // Capsule on a stand with horizontal grille slats.
            MicShape.GRILL -> {
                stand(arcTop = 0.38f, arcLen = 0.44f, arcWidth = 0.56f)
                rr(0.33f, 0.06f, 0.34f, 0.54f, 0.17f)
                for (i in 0..4) {
                    // Five slats from y 0.17 to 0.45, split at 0.47 to 0.53 so a gap runs down the
                    // middle.
                    val y = 0.17f + i * 0.07f
                    ln(0.36f, y, 0.47f, y, 0.03f, accent)
                    ln(0.53f, y, 0.64f, y, 0.03f, accent)
                }
            }
            // Slim stick with vertical slats and a band.
            MicShape.SLIM -> {
                stand(arcTop = 0.40f, arcLen = 0.44f, arcWidth = 0.46f)
                rr(0.38f, 0.06f, 0.24f, 0.56f, 0.12f)
                // Slats at x 0.425, 0.475, 0.525 and 0.575, inside the body's 0.38 to 0.62.
                for (i in 0..3) ln(0.425f + i * 0.05f, 0.12f, 0.425f + i * 0.05f, 0.26f, 0.022f, accent)
                ln(0.40f, 0.34f, 0.60f, 0.34f, 0.03f, accent)
                for (i in 0..3) ln(0.425f + i * 0.05f, 0.42f, 0.425f + i * 0.05f, 0.54f, 0.022f, accent)
            }
            // Angled handheld. A cable curls away at the bottom.
            MicShape.HANDHELD -> {
                drawCircle(body, radius = u * 0.13f, center = p(0.66f, 0.24f))
                ln(0.56f, 0.20f, 0.73f, 0.34f, 0.025f, accent) // head ring
                drawPath(
                    Path().apply {
                        // Raw paths use the same mapping as p(), u * x + ox, since Path takes no
                        // Offset.
                        moveTo(u * 0.57f + ox, u * 0.32f + oy)
                        lineTo(u * 0.68f + ox, u * 0.40f + oy)
                        lineTo(u * 0.44f + ox, u * 0.74f + oy)
                        lineTo(u * 0.38f + ox, u * 0.70f + oy)
                        close()
                    },
                    body,
                )
                drawCircle(accent, radius = u * 0.02f, center = p(0.52f, 0.53f))
                drawPath(
                    Path().apply {
                        moveTo(u * 0.41f + ox, u * 0.73f + oy)
                        cubicTo(u * 0.36f + ox, u * 0.84f + oy, u * 0.10f + ox, u * 0.90f + oy, u * 0.14f + ox, u * 0.70f + oy)
                        cubicTo(u * 0.18f + ox, u * 0.56f + oy, u * 0.32f + ox, u * 0.62f + oy, u * 0.30f + ox, u * 0.74f + oy)
                    },
                    body,
                    style = Stroke(width = u * 0.025f, cap = StrokeCap.Round),
                )
            }
            // Tall ribbed head on a skinny neck and foot.
            MicShape.ELVIS -> {
                rr(0.24f, 0.10f, 0.52f, 0.46f, 0.20f)
                for (i in 0..5) {
                    // Six ribs from x 0.31 to 0.69, inside the head's 0.24 to 0.76.
                    val x = 0.31f + i * 0.076f
                    ln(x, 0.16f, x, 0.50f, 0.022f, accent)
                }
                ln(0.50f, 0.56f, 0.50f, 0.86f, 0.07f) // skinny neck
                rr(0.30f, 0.84f, 0.40f, 0.07f, 0.03f)
            }
            // Ribbon mic on a stand: wide body, a mid ring and vents above it.
            MicShape.RIBBON -> {
                stand(arcTop = 0.40f, arcLen = 0.46f, arcWidth = 0.62f)
                rr(0.30f, 0.06f, 0.40f, 0.58f, 0.20f)
                ln(0.30f, 0.35f, 0.70f, 0.35f, 0.04f, accent) // mid venting ring
                for (i in 0..2) ln(0.38f, 0.16f + i * 0.06f, 0.62f, 0.16f + i * 0.06f, 0.02f, accent)
            }
            // Vocal bottle: the grille ball and the cradle mount.
            MicShape.BOTTLE -> {
                rr(0.40f, 0.06f, 0.20f, 0.20f, 0.10f)
                rr(0.39f, 0.22f, 0.22f, 0.54f, 0.04f) // cradle
                ln(0.39f, 0.30f, 0.61f, 0.30f, 0.02f, accent)
                rr(0.30f, 0.84f, 0.40f, 0.07f, 0.03f)
                ln(0.50f, 0.76f, 0.50f, 0.86f, 0.06f)
            }
            // Ring around a centre disc, joined by four spokes, on a stem and foot.
            MicShape.CARBON -> {
                val e = p(0.50f, 0.42f)
                drawCircle(body, radius = u * 0.30f, center = e, style = Stroke(width = u * 0.05f))
                drawCircle(body, radius = u * 0.17f, center = e)
                for (deg in listOf(0.0, 90.0, 180.0, 270.0)) {
                    val a = Math.toRadians(deg)
                    val cx = kotlin.math.cos(a).toFloat()
                    val cy = kotlin.math.sin(a).toFloat()
                    // Spokes run from the disc edge (0.17) to 0.28. The stroked ring's inner edge
                    // is at 0.275, and each round cap reaches 0.29, so they join the ring. The y
                    // axis points down, so 90° is straight down.
                    ln(0.5f + cx * 0.17f, 0.42f + cy * 0.17f, 0.5f + cx * 0.28f, 0.42f + cy * 0.28f, 0.02f)
                }
                // Begins at 0.72, the ring's bottom (0.42 + 0.30).
                ln(0.50f, 0.72f, 0.50f, 0.86f, 0.06f)
                rr(0.30f, 0.84f, 0.40f, 0.07f, 0.03f)
            }
            // Flaring horn: open mouth to the left, mouthpiece on the right.
            MicShape.HORN -> {
                drawPath(Path().apply {
                    moveTo(0.08f * u + ox, 0.12f * u + oy)
                    quadraticBezierTo(0.45f * u + ox, 0.40f * u + oy, 0.72f * u + ox, 0.44f * u + oy)
                    lineTo(0.72f * u + ox, 0.54f * u + oy)
                    quadraticBezierTo(0.45f * u + ox, 0.58f * u + oy, 0.08f * u + ox, 0.86f * u + oy)
                    close()
                }, body)
                rr(0.72f, 0.40f, 0.18f, 0.18f, 0.04f) // mouthpiece ring
                // Drawn last so the shade lies over the horn's open left edge.
                drawOval(accent, p(0.05f, 0.14f), r(0.07f, 0.70f)) // mouth shade
            }
            // Shotgun: the shaft, port slots along it and a swivel knuckle below.
            MicShape.SHOTGUN -> {
                rr(0.08f, 0.42f, 0.84f, 0.12f, 0.06f)
                // Six slots 0.03 long, starting 0.08 apart, from x 0.16 to 0.59.
                for (i in 0..5) ln(0.16f + i * 0.08f, 0.45f, 0.19f + i * 0.08f, 0.45f, 0.02f, accent)
                rr(0.60f, 0.54f, 0.06f, 0.14f, 0.02f) // swivel knuckle
            }
            // Clip-on: capsule, clip, wire dropping away.
            MicShape.LAVALIER -> {
                rr(0.40f, 0.14f, 0.20f, 0.30f, 0.10f)
                rr(0.42f, 0.44f, 0.16f, 0.10f, 0.02f) // clip
                ln(0.50f, 0.54f, 0.50f, 0.64f, 0.025f)
                drawPath(Path().apply {
                    moveTo(0.50f * u + ox, 0.64f * u + oy)
                    cubicTo(0.50f * u + ox, 0.90f * u + oy, 0.85f * u + ox, 0.70f * u + oy, 0.80f * u + ox, 0.92f * u + oy)
                }, body, style = Stroke(width = u * 0.025f, cap = StrokeCap.Round))
            }
            // Radio: cabinet with a speaker, two knobs and an antenna.
            MicShape.RADIO -> {
                rr(0.10f, 0.26f, 0.80f, 0.56f, 0.08f)
                drawCircle(accent, radius = u * 0.17f, center = p(0.36f, 0.54f))
                drawCircle(body, radius = u * 0.12f, center = p(0.36f, 0.54f), style = Stroke(width = u * 0.02f))
                drawCircle(accent, radius = u * 0.05f, center = p(0.72f, 0.44f)) // knobs
                drawCircle(accent, radius = u * 0.05f, center = p(0.72f, 0.64f))
                ln(0.30f, 0.26f, 0.62f, 0.10f, 0.02f) // antenna
            }
            // Reel-to-reel recorder: two reels above the deck.
            MicShape.TAPE -> {
                rr(0.08f, 0.52f, 0.84f, 0.32f, 0.04f)
                drawCircle(body, radius = u * 0.19f, center = p(0.30f, 0.34f))
                drawCircle(body, radius = u * 0.19f, center = p(0.70f, 0.34f))
                for (cx in listOf(0.30f, 0.70f)) {
                    drawCircle(accent, radius = u * 0.05f, center = p(cx, 0.34f))
                    for (i in 0..2) {
                        // Three spokes 120° apart, starting at 90°, straight down, then 210° and
                        // 330°, each 0.11 from the reel centre.
                        val a = Math.toRadians(90.0 + i * 120.0)
                        drawCircle(accent, radius = u * 0.035f, center = p(cx + kotlin.math.cos(a).toFloat() * 0.11f, 0.34f + kotlin.math.sin(a).toFloat() * 0.11f))
                    }
                }
                rr(0.36f, 0.62f, 0.28f, 0.10f, 0.02f, accent) // counter window
            }
            // Cassette: label, two hubs, the tape guard along the bottom.
            MicShape.CASSETTE -> {
                rr(0.08f, 0.24f, 0.84f, 0.54f, 0.05f)
                rr(0.20f, 0.34f, 0.60f, 0.22f, 0.04f, accent) // label
                drawCircle(body, radius = u * 0.06f, center = p(0.34f, 0.45f))
                drawCircle(body, radius = u * 0.06f, center = p(0.66f, 0.45f))
                drawPath(Path().apply {
                    moveTo(0.22f * u + ox, 0.78f * u + oy)
                    lineTo(0.28f * u + ox, 0.64f * u + oy)
                    lineTo(0.72f * u + ox, 0.64f * u + oy)
                    lineTo(0.78f * u + ox, 0.78f * u + oy)
                    close()
                }, accent)
            }
            // Movie camera: two reels on top, the body, the lens to the right.
            MicShape.CAMERA -> {
                drawCircle(body, radius = u * 0.13f, center = p(0.32f, 0.24f))
                drawCircle(body, radius = u * 0.13f, center = p(0.60f, 0.24f)) // reels
                drawCircle(accent, radius = u * 0.04f, center = p(0.32f, 0.24f))
                drawCircle(accent, radius = u * 0.04f, center = p(0.60f, 0.24f))
                rr(0.14f, 0.40f, 0.58f, 0.34f, 0.04f)
                drawPath(Path().apply { // lens flaring out to the right
                    moveTo(0.72f * u + ox, 0.50f * u + oy)
                    lineTo(0.92f * u + ox, 0.42f * u + oy)
                    lineTo(0.92f * u + ox, 0.72f * u + oy)
                    lineTo(0.72f * u + ox, 0.64f * u + oy)
                    close()
                }, body)
                rr(0.30f, 0.74f, 0.10f, 0.14f, 0.02f) // bracket
            }
            // Telephone: handset, base and keypad.
            MicShape.PHONE -> {
                drawPath(Path().apply {
                    moveTo(0.20f * u + ox, 0.18f * u + oy)
                    quadraticBezierTo(0.50f * u + ox, 0.02f * u + oy, 0.80f * u + ox, 0.18f * u + oy)
                    lineTo(0.72f * u + ox, 0.32f * u + oy)
                    quadraticBezierTo(0.50f * u + ox, 0.22f * u + oy, 0.28f * u + ox, 0.32f * u + oy)
                    close()
                }, body)
                // Drawn after the handle so the ear and mouth pieces cover its curved ends.
                rr(0.12f, 0.16f, 0.20f, 0.14f, 0.05f)
                rr(0.68f, 0.16f, 0.20f, 0.14f, 0.05f)
                rr(0.22f, 0.44f, 0.56f, 0.42f, 0.08f)
                for (ky in 0..2) for (kx in 0..2) {
                    // A 3 by 3 keypad at x 0.38 to 0.62 and y 0.54 to 0.74, inside the base.
                    drawCircle(accent, radius = u * 0.03f, center = p(0.38f + kx * 0.12f, 0.54f + ky * 0.10f))
                }
            }
        }
    }
}
