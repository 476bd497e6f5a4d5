/*
 * Collects the flow in the lifecycle scope once CREATED is reached, only for the effects of its
 * upstream operators.
 */
package ru.galnelio.osnova.ktx

import androidx.lifecycle.LifecycleCoroutineScope

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect

fun <T> Flow<T>.launchWhenCreated(lifecycleCoroutineScope: LifecycleCoroutineScope){
    val flow = this
    lifecycleCoroutineScope.launchWhenCreated {
        flow.collect()
    }
}
