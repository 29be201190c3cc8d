/*
 * Passes the view model's latestFilm result through as a nullable Uri.
 */
package com.prilalio.app.ui

import android.net.Uri

internal suspend fun FilmViewModel.latestFilmUri(): Uri? = latestFilm()
