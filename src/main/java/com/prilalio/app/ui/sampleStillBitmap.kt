/*
 * Forwards the view model's sampleStill result as a nullable Bitmap.
 */
package com.prilalio.app.ui

import android.graphics.Bitmap

internal suspend fun FilmViewModel.sampleStillBitmap(): Bitmap? = sampleStill()
