/*
 * Builds three lazily run pieces for the bookmark reactions fragment, chosen by kind: the loader
 * footer adapter, a ConcatAdapter joining the loader and footer adapters, and the retry step. The
 * footer's retry listener is itself a kind 2 action for the same fragment, so a retry tap runs the
 * else branch.
 */
package app.bookmarks.reactions

import androidx.recyclerview.widget.ConcatAdapter
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.adapter.LoaderFooterAdapter
import ru.galnelio.osnova.mvvm.fragment.bookmarks.content.reactions.BookmarkReactionsFragment

class BookmarkReactionsAction(
    private val fragment: BookmarkReactionsFragment,
    private val kind: Int,
) : Function0<Any> {
    override fun invoke(): Any = when (kind) {
        0 -> LoaderFooterAdapter().apply {
            retryListener = BookmarkReactionsAction(fragment, 2)
        }
        1 -> ConcatAdapter(
            fragment.loaderAdapter.value,
            fragment.footerAdapter.value,
        )
        // Retry: reload when online, otherwise report the missing connection
        else -> fragment.run {
            if (networkManager.isConnected) {
                viewModel.binding.refresh()
            } else {
                showSnackbar(
                    Text.Resource(R.string.error_network_connection),
                    null
                )
            }
            Unit
        }
    }
}
