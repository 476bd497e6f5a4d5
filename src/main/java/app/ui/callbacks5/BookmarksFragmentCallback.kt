/*
 * Supplies the bookmarks screen's adapters and its reload and retry actions, chosen by type. Type
 * 0 builds a footer whose retry listener is another instance with type 3, so tapping retry runs
 * the else branch. Types 2 and 3 act only when the network manager reports a connection, and
 * otherwise show a network error snackbar.
 */
package app.ui.callbacks5

import androidx.recyclerview.widget.ConcatAdapter
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.adapter.LoaderFooterAdapter
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.bookmarks.BookmarksFragment

/** Adapter factories and load actions of a [BookmarksFragment]; [type] selects which one. */
class BookmarksFragmentCallback(val fragment: BookmarksFragment, val type: Int) : Function0<Any> {

    override fun invoke(): Any = when (type) {
        0 -> LoaderFooterAdapter().apply {
            retryListener = BookmarksFragmentCallback(fragment, 3) as () -> Unit
        }
        1 -> ConcatAdapter(fragment.loaderAdapter, fragment.footerAdapter)
        2 -> {
            if (fragment.networkManager.isConnected()) {
                fragment.viewModel.loader.reload()
            } else {
                fragment.showSnackbar(
                    Text.Resource(R.string.error_network_connection),
                    null
                )
            }
            // Unit is returned so that every branch yields a value of the declared Any type.
            Unit
        }
        else -> {
            if (fragment.networkManager.isConnected()) {
                fragment.viewModel.loader.retry()
            } else {
                fragment.showSnackbar(
                    Text.Resource(R.string.error_network_connection),
                    null
                )
            }
            Unit
        }
    }
}
