/*
 * Handles post header events by reading the model's current entry and passing the work to model
 * methods or flows. Handlers that emit to a flow run in viewModelScope, and the others call the
 * model directly.
 */
package ru.galnelio.osnova.mvvm.model.entry

import android.graphics.Point
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.galnelio.feature_post.view.PostHeaderView

class PostTopListener(private val entryModel: EntryModel) : PostHeaderView.Listener {
  override fun isPlaybackAvailable(): Boolean {
    // False when the entry is null.
    return entryModel.entry?.isAudioAvailable == true
  }

  override fun onSubscribeToggle(position: Boolean) {
    entryModel.entry?.subsite?.let { subsite ->
      // The subscription to the current subsite is toggled; a null entry or subsite makes this a
      // no-op.
      entryModel.subscribeToSubsite(subsite.id)
    }
  }

  override fun showDatesMenu(point: Point) {}
  override fun onSubtitleClick() {
    entryModel.editEntry(entryModel.entryId)
  }

  override fun onAuthorClick() {
  }

  override fun onAuthorSubsiteClicked() {
    entryModel.viewModelScope.launch {
      // A null entry emits 0 instead of skipping the emission, and the subsite handler below does
      // the same.
      entryModel.clickFlow.emit(entryModel.entry?.authorId ?: 0)
    }
  }

  override fun onSubsiteClicked() {
    entryModel.viewModelScope.launch {
      entryModel.clickFlow.emit(entryModel.entry?.subsiteId ?: 0)
    }
  }

  override fun onBellClick() {
    // Nothing happens unless the entry, its subsite and the badge id are all non-null.
    entryModel.entry?.subsite?.badgeId?.let {
      entryModel.showBadge(it)
    }
  }
}
