package com.prilalio.app

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.AndroidComposeTestRule
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory
import com.prilalio.app.ui.FilmViewModel
import org.robolectric.RuntimeEnvironment

typealias AppRule = AndroidComposeTestRule<*, out ComponentActivity>

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Startet MainActivity wie ein neuer Prozess: androidx hält die Application, mit der es das erste
 * View-Model baute, statisch fest, Robolectric gibt aber jedem Test eine neue.
 */
fun appRule() = AndroidViewModelFactory::class.java.getDeclaredField("_instance")
    .apply { isAccessible = true }.set(null, null)
    .let { createAndroidComposeRule<MainActivity>() }

/** Das View-Model der Activity, sobald Katalog und Referenzfoto geladen sind. */
fun AppRule.ready(): FilmViewModel {
    val vm = ViewModelProvider(activity)[FilmViewModel::class.java]
    waitUntil(20_000) { waitForIdle(); vm.catalog != null && vm.reference != null }
    return vm
}

/** Ein neues View-Model, wie nach einem Neustart der App. */
fun AppRule.restarted(): FilmViewModel {
    waitForIdle()
    val vm = FilmViewModel(app)
    waitUntil(20_000) { waitForIdle(); vm.catalog != null && vm.reference != null }
    return vm
}

fun AppRule.waitForText(text: String, substring: Boolean = false) =
    waitUntil(20_000) { onAllNodesWithText(text, substring).fetchSemanticsNodes().isNotEmpty() }
