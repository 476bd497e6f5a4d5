/*
 * Bundles the loaded items with their callback, their InitData and a shared flow of loader states.
 */
package ru.galnelio.osnova.loader

import kotlin.random.Random
import kotlinx.coroutines.flow.MutableStateFlow

data class LoaderData<T : List<*>?>(
    val items: T,
    val receiver: LoaderReceiver,
    val initData: InitData,
    val states: MutableStateFlow<LoaderStates?>
) {
    /**
     * Because it is declared in the body, equals, hashCode and toString ignore it, and copy draws
     * a fresh value.
     */
    val randomId = Random.nextInt()
}
