package app.bookmarks.view

import android.graphics.Point
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.BookmarksContainerFragment

/**
 * Click handler for the bookmarks container: mode 0 navigates up, any other mode opens the type selection.
 */
class BookmarksViewClickHandler(
        val container: BookmarksContainerFragment,
        val mode: Int,
) : Function1<View, Unit> {
    override fun invoke(view: View) {
        // Any mode other than 0 treats the clicked view itself as the filter anchor.
        when (this.mode) {
            0 -> {
                container.findNavController().navigateUp()
            }
            else -> {
                val bookmarkFilterView: View = view
                // Screen point is the view's top-left. Adding its height moves the anchor to the
                // bottom edge: y 300 with height 48 gives 348.
                val screenPoint: Point = bookmarkFilterView.getScreenPoint()
                // Anchor below the clicked view
                screenPoint.y += bookmarkFilterView.getHeight()
                val bookmarksContainerViewModel = container.viewModel
                bookmarksContainerViewModel.onSelectTypeClicked(screenPoint)
            }
        }
    }
}
