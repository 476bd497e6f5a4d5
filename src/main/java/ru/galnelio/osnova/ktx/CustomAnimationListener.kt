package ru.galnelio.osnova.ktx

import android.view.animation.Animation

/**
 * Empty defaults, so a listener overrides only the callbacks it needs.
 */
interface CustomAnimationListener : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation?) {}

    override fun onAnimationEnd(animation: Animation?) {}

    override fun onAnimationRepeat(animation: Animation?) {}
}
