/*
 * Copies each emitted attachment list into the comment input's attachesState. The `_binding!!`
 * assertion throws if the view binding is already null.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import kotlinx.coroutines.flow.FlowCollector

internal class AttachesCollector(
    private val fragment: EntryFragment
) : FlowCollector<List<*>> {
  public override suspend fun emit(value: List<*>) {
    val attaches: List<*> = value
    fragment._binding!!.commentBottomView.binding.commentInput.attachesState.value =
        attaches
  }
}
