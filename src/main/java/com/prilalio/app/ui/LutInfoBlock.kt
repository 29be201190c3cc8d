/*
 * Looks up LutMatrix.info for a LUT name, using the application context.
 */
package com.prilalio.app.ui

import com.prilalio.app.render.LutMatrix

suspend fun FilmViewModel.lutInfoBlock(lut: String) = LutMatrix.info(getApplication(), lut)
