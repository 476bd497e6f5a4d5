/*
 * Collects toast data from the model, showing each through a ToastCollector.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

suspend fun EntryFragment.CollectToasts() {
    model.toastEvents.collect(ToastCollector(fragment = this@CollectToasts))
}
