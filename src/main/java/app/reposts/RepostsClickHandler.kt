package app.reposts

import android.view.View
import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.mvvm.fragment.reposts.RepostsFragment

// Click callback for RepostsFragment: kind 0 navigates up, any other kind passes
// the view model's current page back to it.
class RepostsClickHandler(
    val fragment: RepostsFragment,
    val kind: Int,
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> fragment.findNavController().popBackStack()
            else -> {
                val model = fragment.viewModel
                // The page value may be any Number and is narrowed to Int. A null value fails the
                // cast and throws.
                model.onRepostClick((model.currentPage.value as Number).toInt())
            }
        }
    }
}
