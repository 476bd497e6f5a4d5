/*
 * Toggles the new-mention dot in the comment input. An emitted true sets it GONE, and false sets
 * it VISIBLE.
 */
package ru.galnelio.osnova.mvvm.fragment.entry

import android.view.View
import kotlinx.coroutines.flow.FlowCollector

internal class MentionDotCollector(
    private val fragment: EntryFragment
) : FlowCollector<Boolean> {
  public override suspend fun emit(value: Boolean) {
    val hidden: Boolean = value
    fragment._binding!!.commentBottomView.binding.commentInput.binding.newMentionDotView.setVisibility(if (hidden) View.GONE else View.VISIBLE)
  }
}
