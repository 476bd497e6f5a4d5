/*
 * Shows in-app toasts after replacing their bottom margin with the fragment's own bottom margin.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.osnova.view.widget.notification.InAppToastView

class ToastCollector(

    private val fragment: EntryFragment

) : FlowCollector<InAppToastView.Data> {

    override suspend fun emit(value: InAppToastView.Data) {
        val adjusted = value.copy(bottomMargin = fragment.bottomMargin)
        fragment.showToast(adjusted)
    }
}
