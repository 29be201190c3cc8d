package com.prilalio.app

import java.util.Locale

/** Sprache der App-Texte; die Texte stehen deutsch im Code, Übersetzungstabellen gibt es keine. */
private val LOCALE = Locale.forLanguageTag(BuildConfig.DEFAULT_LANG)

/** Gibt den App-Text in der eingestellten Sprache zurück. */
fun t(text: String): String = text

/** Formatiert den App-Text [format] in der eingestellten Sprache mit [args]. */
fun tf(format: String, vararg args: Any?): String = String.format(LOCALE, t(format), *args)
