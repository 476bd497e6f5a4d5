/*
 * Shows each batch of snackbar params with the default duration, passing the comment input view's
 * id to the helper.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration

class SnackbarCollector(

    private val fragment: EntryFragment

) : FlowCollector<List<@JvmSuppressWildcards SnackbarParams>> {

    override suspend fun emit(value: List<@JvmSuppressWildcards SnackbarParams>) {
        fragment.showSnackbarWithDefaultDuration(value, fragment.binding!!.commentBottomView.id)
    }
}
