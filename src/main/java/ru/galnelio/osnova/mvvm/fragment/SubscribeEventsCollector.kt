/*
 * Shows each subscribe event as a toast until collection ends or is cancelled.
 */
package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.core_utils.toast.ktx.showToast

private suspend fun collectSubscribeEvents(fragment: HomeChildFragment) {
    fragment.model.subscribeEvents.collect { fragment.requireActivity().showToast(it) }
}
