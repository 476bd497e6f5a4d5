/*
 * Closes the gallery activity once the exit transition that moves the image back has finished.
 */
package ru.galnelio.osnova.view.activity

import androidx.transition.Transition
import androidx.transition.TransitionListenerAdapter

class ExitTransitionListener(private val activity: GalleryActivity) : TransitionListenerAdapter() {

  override fun onTransitionEnd(transition: Transition) {
    activity.finish()
  }
}
