package ru.galnelio.osnova.util

/**
 * Build-time debug flags, all disabled in this build
 */

/**
 * Every flag here always returns false.
 */
fun isDebugBuild() = false

fun isStrictModeEnabled() = false

fun isDebugLogEnabled() = false
