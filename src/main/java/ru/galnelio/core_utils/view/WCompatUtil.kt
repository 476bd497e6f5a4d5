/*
 * Keeps a bottom view clear of the system bars and keyboard, and records a top view's top inset,
 * by installing insets listeners on both views as soon as an instance is built. Builder collects
 * the callbacks, and apply() constructs the instance, which is what installs the listeners. On API
 * 30 and later with animateKeyboard set, apply() also hooks up an InsetsAnimationCallback, which
 * shares lastInsets, bottomInset and isAnimating with those listeners. Each change in the bottom
 * inset hands the view's margin params to layoutParamsUpdater, and then the view is laid out
 * again.
 */
package ru.galnelio.core_utils.view

import android.animation.LayoutTransition
import android.os.Build
import android.view.View
import android.view.ViewGroup
import androidx.core.graphics.Insets
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import ru.galnelio.core_utils.view.ktx.doOnApplyWindowInsets

@Suppress("DEPRECATION")
class WCompatUtil(
    private val view: View?,
    val bottomView: View?,
    private val topView: View?,
    private val layoutParamsUpdater: OnLayoutParamsUpdate?,
    private val insetsListener: OnApplyWindowInsets?
) {

    /**
     * Receives the bottom view's margin params to edit in place before requestLayout runs, with
     * the bottom inset packed into Insets and the last top inset in topInsetPosition.
     */
    interface OnLayoutParamsUpdate {
        fun onUpdateLayoutParams(
            layoutParams: ViewGroup.MarginLayoutParams,
            insets: Insets,
            insetAnimating: Boolean,
            bottomInsetPosition: Int,
            topInsetPosition: Int
        )
    }

    /**
     * Extra hook called on every insets dispatch to the bottom or top view.
     */
    fun interface OnApplyWindowInsets {
        fun onApplyInsets(v: View, insets: WindowInsetsCompat): WindowInsetsCompat
    }

    class Builder(
        private val view: View,
        private val bottomView: View? = null,
        private val topView: View? = null
    ) {
        var layoutParamsListener: OnLayoutParamsUpdate? = null
        var insetsListener: OnApplyWindowInsets? = null
        var animateKeyboard: Boolean = false

        fun setLayoutParamsListener(
            listener: OnLayoutParamsUpdate?
        ): Builder {
            layoutParamsListener = listener
            return this
        }

        fun setInsetsListener(
            listener: OnApplyWindowInsets?
        ): Builder {
            insetsListener = listener
            return this
        }

        /** [block] gets the margins to set, whether the keyboard is shown, and the bottom inset. */
        fun withLayoutParams(block: (ViewGroup.MarginLayoutParams, Boolean, Insets) -> Unit) =
            setLayoutParamsListener(object : OnLayoutParamsUpdate {
                // The keyboard flag is read from the root insets of the builder's view at the
                // moment of each update, not from the insets passed in.
                override fun onUpdateLayoutParams(
                    layoutParams: ViewGroup.MarginLayoutParams,
                    insets: Insets,
                    insetAnimating: Boolean,
                    bottomInsetPosition: Int,
                    topInsetPosition: Int
                ) = block(layoutParams, ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true, insets)
            })

        fun animateKeyboard(animate: Boolean): Builder {
            animateKeyboard = animate
            return this
        }

        /**
         * The instance is kept alive by the listeners and callback it registers, so nothing here
         * needs to hold on to it.
         */
        fun apply() {
            val util = WCompatUtil(
                view = view,
                bottomView = bottomView,
                topView = topView,
                layoutParamsUpdater = layoutParamsListener,
                insetsListener = insetsListener
            )

            // Below API 30 no animation callback is set, and the insets listener alone moves the
            // view.
            if (animateKeyboard && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                (bottomView as? ViewGroup)?.layoutTransition?.enableTransitionType(
                    LayoutTransition.CHANGING
                )

                bottomView?.setWindowInsetsAnimationCallback(
                    InsetsAnimationCallback(util)
                )
            }
        }
    }

    var lastInsets: WindowInsetsCompat? = null
    var bottomInset = 0
    /**
     * Last top inset from topView; it only reaches the updater on the next change of the bottom
     * inset.
     */
    private var savedInset = 0
    /**
     * True between onPrepare and onEnd of an insets animation; on API 30 and later the bottom
     * listener skips layout updates during that time.
     */
    var isAnimating = false

    init {
        bottomView?.doOnApplyWindowInsets { v, insetsCompat ->
            lastInsets = insetsCompat

            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
                updateInsetProperties(v.rootView, insetsCompat.systemWindowInsetBottom)
            } else if (!isAnimating) {
                updateInsetProperties(v.rootView, insetsCompat.systemWindowInsetBottom)
            }

            // apply returns insetsCompat itself, so the framework always gets the incoming insets
            // back and the listener's result is dropped.
            insetsListener?.let {
                insetsCompat.apply {
                    it.onApplyInsets(v, this)
                }
            } ?: insetsCompat
        }

        topView?.doOnApplyWindowInsets { v, insetsCompat ->
            savedInset = insetsCompat.systemWindowInsetTop

            insetsListener?.let {
                insetsCompat.apply {
                    it.onApplyInsets(v, this)
                }
            } ?: insetsCompat
        }
    }

    private fun updateInsetProperties(rootView: View, newInset: Int) {
        // An unchanged inset means no updater call and no relayout; onProgress also writes
        // bottomInset, so a value already reached during an animation counts as unchanged.
        if (bottomInset == newInset)
            return

        bottomInset = newInset

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R) {
            bottomView?.apply {
                layoutParams?.apply {
                    (this as? ViewGroup.MarginLayoutParams)?.apply {
                        // bottom is the bottom view's own bottom edge, because the margin params
                        // have no such property; for example, a 2000 px root and a view bottom at
                        // 1200 px give 800.
                        val heightDiff = rootView.height - bottom
                        // The larger value wins: with that 800 and a reported inset of 0, the
                        // updater gets 800.
                        val keyboardHeight = if (bottomInset < heightDiff) heightDiff else bottomInset

                        layoutParamsUpdater?.onUpdateLayoutParams(
                            layoutParams = this,
                            insets = Insets.of(0, 0, 0, keyboardHeight),
                            insetAnimating = isAnimating,
                            bottomInsetPosition = androidx.core.view.WindowInsetsCompat.Type.systemBars(),
                            topInsetPosition = savedInset
                        )
                    }
                }
                requestLayout()
            }
        } else {
            bottomView?.apply {
                layoutParams?.apply {
                    (this as? ViewGroup.MarginLayoutParams)?.apply {
                        layoutParamsUpdater?.onUpdateLayoutParams(
                            layoutParams = this,
                            insets = Insets.of(0, 0, 0, bottomInset),
                            insetAnimating = isAnimating,
                            bottomInsetPosition = androidx.core.view.WindowInsetsCompat.Type.systemBars(),
                            topInsetPosition = savedInset
                        )
                    }
                }
                requestLayout()
            }
        }
    }
}
