@file:JvmName("SimpleDebugFeatureKt")

package com.galnelio.app_debug.features

/** Adds [parents] to the dependencies of [feature]. */
fun link(feature: SimpleDebugFeature, vararg parents: SimpleDebugFeature) {
    // Duplicates are kept, and parents accumulate across calls.
    feature.dependencies.addAll(parents)
    feature.isEnabled
}
