package ru.galnelio.osnova.ktx;

import android.animation.Animator;

public interface CustomAnimatorListener extends Animator.AnimatorListener {

    // Start, end and cancel do nothing unless overridden; only repeat must be written.
    @Override
    default void onAnimationStart(Animator animator) {
    }

    @Override
    default void onAnimationEnd(Animator animator) {
    }

    @Override
    default void onAnimationCancel(Animator animator) {
    }

    // No-op default implementations for listeners that don't need these callbacks.
    final class DefaultImpls {

        /**
         * Only start and end get empty bodies here.
         */
        public static void onAnimationStart(CustomAnimatorListener listener, Animator animator) {
        }

        public static void onAnimationEnd(CustomAnimatorListener listener, Animator animator) {
        }
    }
}
