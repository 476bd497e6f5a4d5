/*
 * Animates the add-post button in or out for each emitted boolean. When the animation callback
 * runs, it attaches the fragment's postButtonBehavior to the button's coordinator layout params
 * only while the button is shown. The fragment's binding must exist whenever a value arrives.
 */
package ru.galnelio.osnova.mvvm.subsite

import androidx.coordinatorlayout.widget.CoordinatorLayout
import kotlinx.coroutines.flow.FlowCollector
import ru.galnelio.core_utils.view.ktx.setVisibleAnimated

class AddPostButtonCollector(private val fragment: SubsiteFragment) : FlowCollector<Boolean> {

    private val requireBinding get() = requireNotNull(fragment.binding)

    override suspend fun emit(value: Boolean) {
        requireBinding.addPostButton.setVisibleAnimated(value) {
            requireBinding.addPostButton.layoutParams = (requireBinding.addPostButton.layoutParams as CoordinatorLayout.LayoutParams).apply {
                behavior = if (value) fragment.postButtonBehavior else null
            }
        }
    }
}
