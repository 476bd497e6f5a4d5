/*
 * Shows a footer row below a paged list: a progress bar while the next page loads, and a tappable
 * text on error that calls the supplied retry. PagingFooterAdapter builds each holder with its
 * retry callback and rebinds it on every load-state change. PagingListAdapter also builds
 * ViewHolder directly, with the no-op default retry, as its fallback holder.
 */
package ru.galnelio.osnova.adapter.paging

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import ru.galnelio.osnova.databinding.ListitemFooterBinding
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class PagingFooterAdapter(
    private val retry: () -> Unit,
) : LoadStateAdapter<PagingFooterAdapter.ViewHolder>() {
    override fun onBindViewHolder(holder: ViewHolder, loadState: LoadState) = holder.bind(loadState)

    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState): ViewHolder {
        return ViewHolder(
            ListitemFooterBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            retry
        )
    }

    class ViewHolder(
        private val binding: ListitemFooterBinding,
        retry: () -> Unit = { },
    ) : BaseViewHolder(binding.root) {

        // The listener is set once per holder, so rebinding never stacks click handlers.
        init {
            binding.textView.setOnClickListener { retry() }
        }

        // NotLoading hides both views, while Loading and Error each show only their own view.
        fun bind(loadState: LoadState) {
            binding.progressBar.visibility =
                if (loadState is LoadState.Loading)
                    View.VISIBLE
                else
                    View.GONE
            binding.textView.visibility =
                if (loadState is LoadState.Error)
                    View.VISIBLE
                else
                    View.GONE
        }
    }
}
