/*
 * Holds the constant switch that every SimpleDebugFeature checks first, so none is enabled while
 * it is false.
 */
package com.galnelio.app_debug

object DebugConfig {
    const val value = false
}
