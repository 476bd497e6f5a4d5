/*
 * Re-pads the fragment's scroll container from the observed view's current height on every layout
 * change of that view. Kind 0 sets only the bottom padding, and any other kind sets only the top
 * padding, keeping the remaining sides.
 */
package app.meltezo

import android.view.View
import ru.galnelio.feature_subscriptions_impl.mvvm.melteZo.MelteZoFragment

class MelteZoScrollListener(val fragment: MelteZoFragment, val kind: Int) :
        View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when(this.kind) {
            0 -> {
                val binding = fragment.binding
                with(binding!!.scrollContainer) {
                    this.setPadding(paddingLeft, paddingTop, paddingRight, view.height)
                }
            }
            else -> {
                val binding = fragment.binding
                with(binding!!.scrollContainer) {
                    // Top padding is the height plus cachedUserId; for example, a 120 px view with
                    // cachedUserId 24 gives 144.
                    this.setPadding(paddingLeft, view.height + fragment.cachedUserId, paddingRight, paddingBottom)
                }
            }
        }
    }
}
