/*
 * Exposes latestFilm from FilmViewModel unchanged, as a nullable Uri.
 */
package com.prilalio.app.ui

import android.net.Uri

suspend fun FilmViewModel.latestFilmBlock(): Uri? = latestFilm()
