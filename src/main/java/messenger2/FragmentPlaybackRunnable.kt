/*
 * Runs one of seven fragment-specific tasks chosen by `$caseId`, first casting the stored Fragment
 * to the type that case expects. A mismatched id and fragment therefore throws ClassCastException.
 * Case 0 fades MainFragment's bell message out. Cases 1 to 5 and the else branch follow one
 * pattern for a list fragment: if no playable view holder is found, the first visible position is
 * written as the playback position. The holder is then looked up again, and playback starts on it
 * if one exists.
 */
package messenger2

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.View
import androidx.fragment.app.Fragment
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import com.google.android.material.textview.MaterialTextView
import ru.galnelio.osnova.mvvm.fragment.MainFragment
import ru.galnelio.osnova.mvvm.fragment.HideBellMessageAnimatorListener
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.mvvm.fragment.SearchHashtagFragment
import ru.galnelio.osnova.mvvm.fragment.SubsiteCommentsFragment
import ru.galnelio.osnova.mvvm.fragment.SubsiteEntriesFragment
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksFragment
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.BookmarkReactionsFragment

// `$caseId` 0 fades out the bell message; the other ids start playback in the matching fragment.
class FragmentPlaybackRunnable(
  val fragment: Fragment,
  val `$caseId`: Int,
) : Runnable {
  override fun run() {
    when(`$caseId`) {
      0 -> {
        val fragment = fragment as MainFragment
        // Nothing runs when there is no bell message view.
        if(fragment.bellMessageView != null) {
          val animator = fragment.bellAnimator
          // Any earlier bell animator is cancelled and cleared, so the new fade does not compete
          // with it on the same view.
          if(animator != null) {
            animator.cancel()
            fragment.bellAnimator = null
          }
          val it = AnimatorSet()
          // Animates alpha from its current value down to 0. HideBellMessageAnimatorListener
          // receives the animation callbacks.
          it.playTogether(ObjectAnimator.ofFloat(fragment.bellMessageView as MaterialTextView, View.ALPHA, 0.0F))
          it.addListener(HideBellMessageAnimatorListener(fragment))
          it.setInterpolator(LinearOutSlowInInterpolator())
          // The fade lasts 300 ms and uses a decelerating interpolator.
          it.setDuration(300L)
          it.start()
          // The animator is stored so the next run, or other code holding the fragment, can cancel
          // it.
          fragment.bellAnimator = it
        }
      }
      1 -> {
        val fragment = fragment as MessengerChatFragment
        // The position is only rewritten when no holder is found. With no layout manager it falls
        // back to 0.
        if(fragment.currentPlaybackHolder == null) {
          val extensionLayoutManager = fragment.layoutManager
          val currentPlaybackPosition =
                  if(extensionLayoutManager == null) 0 else extensionLayoutManager.findFirstVisibleItemPosition()
          fragment.currentPlaybackPosition = currentPlaybackPosition
        }
        // The holder is read again after the write instead of reusing the earlier null check. If
        // it is still null, nothing plays.
        val ignorePosition = fragment.currentPlaybackHolder
        if(ignorePosition != null) {
          ignorePosition.startPlayback()
        }
      }
      2 -> {
        val fragment = fragment as SearchHashtagFragment
        // Same pattern as case 1, writing playbackIndex and reading playbackHolder.
        if(fragment.playbackHolder == null) {
          val extensionLayoutManager = fragment.layoutManager
          val playbackIndex =
                  if(extensionLayoutManager == null) 0 else extensionLayoutManager.findFirstVisibleItemPosition()
          fragment.playbackIndex = playbackIndex
        }
        val ignorePosition = fragment.playbackHolder
        if(ignorePosition != null) {
          ignorePosition.startPlayback()
        }
      }
      3 -> {
        val fragment = fragment as SubsiteCommentsFragment
        // findPlayableViewHolder is called twice, once before and once after playingIndex is set.
        if(fragment.findPlayableViewHolder() == null) {
          val extensionLayoutManager = fragment.layoutManager
          val playingIndex =
                  if(extensionLayoutManager == null) 0 else extensionLayoutManager.findFirstVisibleItemPosition()
          fragment.playingIndex = playingIndex
        }
        val ignorePosition = fragment.findPlayableViewHolder()
        if(ignorePosition != null) {
          ignorePosition.startPlayback()
        }
      }
      4 -> {
        val fragment = fragment as SubsiteEntriesFragment
        // The getter is called before and after currentPlaybackIndex is written, so each call can
        // return a different holder.
        if(fragment.getPlaybackHolder() == null) {
          val extensionLayoutManager = fragment.layoutManager
          val currentPlaybackIndex =
                  if(extensionLayoutManager == null) 0 else extensionLayoutManager.findFirstVisibleItemPosition()
          fragment.currentPlaybackIndex = currentPlaybackIndex
        }
        val ignorePosition = fragment.getPlaybackHolder()
        if(ignorePosition != null) {
          ignorePosition.startPlayback()
        }
      }
      5 -> {
        val fragment = fragment as BookmarksFragment
        // Same pattern for bookmarks, using currentPlayableViewHolder and currentPlayingIndex.
        if(fragment.currentPlayableViewHolder == null) {
          val extensionLayoutManager = fragment.layoutManager
          val currentPlayingIndex =
                  if(extensionLayoutManager == null) 0 else extensionLayoutManager.findFirstVisibleItemPosition()
          fragment.currentPlayingIndex = currentPlayingIndex
        }
        val ignorePosition = fragment.currentPlayableViewHolder
        if(ignorePosition != null) {
          ignorePosition.startPlayback()
        }
      }
      else -> {
        val fragment = fragment as BookmarkReactionsFragment
        // Every id from 6 upward reaches this branch and expects a BookmarkReactionsFragment.
        if(fragment.currentPlayableViewHolder() == null) {
          val extensionLayoutManager = fragment.layoutManager
          val playbackPosition =
                  if(extensionLayoutManager == null) 0 else extensionLayoutManager.findFirstVisibleItemPosition()
          fragment.playbackPosition = playbackPosition
        }
        val ignorePosition = fragment.currentPlayableViewHolder()
        if(ignorePosition != null) {
          ignorePosition.startPlayback()
        }
      }
    }
  }
}
