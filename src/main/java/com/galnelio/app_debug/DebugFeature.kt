/*
 * Base type for debug toggles, which only report whether they are enabled.
 */
package com.galnelio.app_debug

abstract class DebugFeature {

    abstract val isEnabled: Boolean
}
