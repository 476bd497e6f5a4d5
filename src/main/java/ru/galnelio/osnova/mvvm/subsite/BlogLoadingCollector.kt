/*
 * Shows or hides the blog loading placeholder for each emitted boolean. It acts only when hiding
 * or when the visibility would change. Before showing the placeholder, it installs a
 * LayoutTransition on the subsite container so the change animates.
 */
package ru.galnelio.osnova.mvvm.subsite

import android.animation.LayoutTransition
import androidx.core.view.isVisible
import kotlinx.coroutines.flow.FlowCollector

class BlogLoadingCollector(private val fragment: SubsiteFragment) : FlowCollector<Boolean> {

    private val requireBinding get() = requireNotNull(fragment.binding)

    override suspend fun emit(value: Boolean) {
        val blogMockView = requireBinding.blogMockView.root

        // Nothing to do when the placeholder is already shown and should stay shown
        if (!blogMockView.isVisible || !value) {
            if (value) {
                // A new transition with all five change types is built on every hidden-to-shown
                // switch, while hiding reuses whatever transition the container already has.
                requireBinding.subsiteViewContainer.layoutTransition = LayoutTransition().apply {
                    enableTransitionType(LayoutTransition.APPEARING)
                    enableTransitionType(LayoutTransition.CHANGE_APPEARING)
                    enableTransitionType(LayoutTransition.DISAPPEARING)
                    enableTransitionType(LayoutTransition.CHANGE_DISAPPEARING)
                    enableTransitionType(LayoutTransition.CHANGING)
                }
            }

            blogMockView.isVisible = value
        }
    }
}
