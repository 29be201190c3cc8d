package com.prilalio.app

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import com.prilalio.app.ui.FilmViewModel

typealias AppRule = AndroidComposeTestRule<*, out ComponentActivity>

val app: Application get() = ApplicationProvider.getApplicationContext()

/** Das View-Model der Activity, sobald Katalog und Referenzfoto geladen sind. */
fun AppRule.ready(): FilmViewModel {
    val vm = ViewModelProvider(activity)[FilmViewModel::class.java]
    waitUntil(20_000) { waitForIdle(); vm.catalog != null && vm.reference != null }
    return vm
}

/** Ein neues View-Model, wie nach einem Neustart der App. */
fun AppRule.restarted(): FilmViewModel {
    val vm = FilmViewModel(app)
    waitUntil(20_000) { waitForIdle(); vm.catalog != null && vm.reference != null }
    return vm
}

fun AppRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(20_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
