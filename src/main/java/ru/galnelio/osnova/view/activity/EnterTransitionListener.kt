/*
 * When the enter transition ends, runs the supplied callback first, then marks the gallery
 * activity idle so back presses are handled again.
 */
package ru.galnelio.osnova.view.activity

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class EnterTransitionListener(
  private val onEnd: () -> Unit,
  private val activity: GalleryActivity
) : TransitionListenerAdapter() {

  override fun onTransitionEnd(transition: Transition) {
    onEnd()
    activity.isTransitionIdle = true
  }
}
