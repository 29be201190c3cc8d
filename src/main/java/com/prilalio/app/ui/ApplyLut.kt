package com.prilalio.app.ui

import android.graphics.Bitmap

import com.prilalio.app.render.LutFile

/**
 * Renders [bitmap] through [lut], returning the result of [LutFile.apply].
 */
fun applyLut(bitmap: Bitmap, lut: FloatArray): Bitmap = LutFile.apply(bitmap, lut)
