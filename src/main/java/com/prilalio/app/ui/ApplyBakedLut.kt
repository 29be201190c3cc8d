package com.prilalio.app.ui

import android.graphics.Bitmap

import com.prilalio.app.render.LutEdit
import com.prilalio.app.render.LutFile

/**
 * Renders [bitmap] through [lut] with [edit] baked in via [LutFile.bake],
 * returning the result of [LutFile.apply].
 */
fun applyBakedLut(bitmap: Bitmap, lut: FloatArray, edit: LutEdit): Bitmap =
    LutFile.apply(bitmap, LutFile.bake(lut, edit))
