package app.subscriptions

import android.view.View
import ru.galnelio.feature_subscriptions_impl.mvvm.plusmore.PlusMoreFragment

/**
 * Keeps the scroll container clear of an overlaying view; [variant] 0 pads the top
 * (view height plus the fragment's extra top padding), otherwise the bottom.
 */
class PlusMoreLayoutListener(
    val fragment: PlusMoreFragment,
    val variant: Int
) : View.OnLayoutChangeListener {
    override fun onLayoutChange(view: View, left: Int, top: Int, right: Int, bottom: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int) {
        when (variant) {
            0 -> {
                // Assumes the binding is still set; once it is cleared the !! throws.
                val binding = fragment._binding!!
                // Example: a 120 px overlay with 16 px extra padding gives 136 px top padding; the
                // other sides keep their values.
                val paddingTop = view.getHeight() + fragment.extraTopPadding
                binding.scrollContainer.setPadding(binding.scrollContainer.getPaddingLeft(), paddingTop, binding.scrollContainer.getPaddingRight(), binding.scrollContainer.getPaddingBottom())
            }
            else -> {
                val binding = fragment._binding!!
                // The bottom gets the overlay height alone, without the extra padding.
                val paddingBottom = view.getHeight()
                binding.scrollContainer.setPadding(binding.scrollContainer.getPaddingLeft(), binding.scrollContainer.getPaddingTop(), binding.scrollContainer.getPaddingRight(), paddingBottom)
            }
        }
    }
}
