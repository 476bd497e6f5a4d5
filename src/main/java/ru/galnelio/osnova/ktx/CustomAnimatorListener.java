package ru.galnelio.osnova.ktx;

import android.animation.Animator;

public interface CustomAnimatorListener extends Animator.AnimatorListener {

    // No-op default implementations for listeners that don't need these callbacks.
    final class DefaultImpls {

        /**
         * Only start and end get empty bodies here. Cancel and repeat have no default in this
         * class.
         */
        public static void onAnimationStart(CustomAnimatorListener listener, Animator animator) {
        }

        public static void onAnimationEnd(CustomAnimatorListener listener, Animator animator) {
        }
    }
}
