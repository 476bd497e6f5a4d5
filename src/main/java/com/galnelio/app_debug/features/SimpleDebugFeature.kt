package com.galnelio.app_debug.features

import com.galnelio.app_debug.DebugConfig
import com.galnelio.app_debug.DebugFeature

open class SimpleDebugFeature: DebugFeature() {

    val dependencies = ArrayList<SimpleDebugFeature>()

    /**
     * Recomputed on every read, and any disabled dependency disables this feature. Dependencies
     * must not form a cycle.
     */
    final override val isEnabled: Boolean
        get() =
            DebugConfig.value
                    && dependencies.all { it.isEnabled }

    /** Fires the debug toggle: true when it is on, which it never is while DebugConfig.value is false. */
    fun trigger(): Boolean = isEnabled
}
