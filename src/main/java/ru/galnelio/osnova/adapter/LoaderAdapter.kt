/*
 * Shows a list of ListItem objects in a RecyclerView, where each item creates and binds its own
 * view holder, and asks for the next page when the user scrolls near the end. submitLoaderData
 * passes new items to an AsyncListDiffer, which diffs them in the background through
 * DiffUtilCalculator and then runs a color-update callback; every position lookup reads the
 * differ's current list. getItemViewType must run for a type before onCreateViewHolder, because it
 * records which position supplied each view type. canLoadMore is shared state: submitLoaderData
 * sets it from the pagination state, and the scroll listener clears it when it fires.
 */
package ru.galnelio.osnova.adapter

import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.recyclerview.widget.AsyncListDiffer
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import callback.ColorUpdateCallback
import kotlin.math.max
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.ListItemMetaData
import ru.galnelio.core_recyclerview.adapter.MetaDataProvider
import ru.galnelio.core_recyclerview.adapter.diff.DiffUtilCalculator
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.osnova.loader.LoaderData
import ru.galnelio.osnova.loader.LoaderReceiver
import ru.galnelio.osnova.view.widget.SwipeRevealLayout

class LoaderAdapter(private val prefetchDistance: Int = 0) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemDecoration.DecorationListAdapter, MetaDataProvider {
    /**
     * Owns the displayed list; every position used by this adapter indexes differ.currentList,
     * which changes only when a submitted diff is committed.
     */
    private val differ: AsyncListDiffer<ListItem> = AsyncListDiffer(this, diffCallback)

    /**
     * Maps each view type to the last position that reported it, so onCreateViewHolder can ask an
     * item of that type to build the holder.
     */
    private val viewTypePositions = SparseIntArray()
    private val viewBinderHelper = SwipeRevealLayout.ViewBinderHelper()

    var recyclerView: RecyclerView? = null
    /**
     * When false, window attach and detach events reach RecyclerView but are not forwarded to the
     * list items.
     */
    var attachEnabled = false
    /**
     * Cleared by the scroll listener once it requests a page, so only one request goes out until
     * submitLoaderData sets it again.
     */
    var canLoadMore = true

    var loadMoreListener: (() -> Unit)? = null
    private var scrollListener: RecyclerView.OnScrollListener? = null
    var loaderReceiver: LoaderReceiver? = null

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (attachEnabled) onItemDetached(holder)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (attachEnabled) onItemAttached(holder)
    }

    fun onItemDetached(holder: RecyclerView.ViewHolder?) {
        holder ?: return

        // bindingAdapterPosition is -1 while the holder has no valid position, and a stale
        // position can exceed a shorter new list, so both ends are checked before indexing.
        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= itemCount) return
        differ.currentList[position].onViewDetachedFromWindow(holder)
    }

    fun onItemAttached(holder: RecyclerView.ViewHolder?) {
        holder ?: return

        val position = holder.bindingAdapterPosition
        if (position < 0 || position >= itemCount) return
        differ.currentList[position].onViewAttachedToWindow(holder)
    }

    fun submitLoaderData(loaderData: LoaderData<List<ListItem>>) {
        loaderReceiver = loaderData.receiver
        // A null state counts as more to load; only an explicit endOfPaginationReached of true
        // stops paging.
        canLoadMore = loaderData.states.value?.appendNetworkState?.endOfPaginationReached != true

        val items = loaderData.items
        // Example: old anchor viewType 2, contentId 7, and new anchor viewType 2, contentId 9,
        // gives anchorChanged true; no new anchor also gives true; no old anchor leaves it false.
        val oldAnchor = differ.currentList.firstOrNull { it.isAnchor() }
        val newAnchor = items.firstOrNull { it.isAnchor() }
        // True when the current list has an anchor item that the new list does not keep under the same uid
        var anchorChanged = false
        if (oldAnchor != null) {
            val sameViewType = newAnchor?.uid?.viewType == oldAnchor.uid.viewType
            val sameContentId = newAnchor?.uid?.contentId == oldAnchor.uid.contentId
            anchorChanged = !(sameViewType && sameContentId)
        }

        // The callback runs only after the diff is applied, so it sees the new list in
        // differ.currentList.
        differ.submitList(
            items,
            ColorUpdateCallback(this, anchorChanged, loaderData)
        )
    }

    override fun getItems(): List<ListItem> = differ.currentList
    override fun getMetaData(position: Int): ListItemMetaData {
        return differ.currentList[position].metaData
    }

    override fun getIndex(position: Int): Int = position
    override fun getItemCount(): Int = differ.currentList.size
    override fun getItemId(position: Int): Long = differ.currentList[position].uid.contentId.toLong()
    override fun getItemViewType(position: Int): Int {
        // A position past the end reports type 0, and that type is still recorded against the
        // position.
        val viewType = if (position < itemCount) differ.currentList[position].uid.viewType else 0
        viewTypePositions.put(viewType, position)
        return viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView

        val listener = object : RecyclerView.OnScrollListener() {
            private var firstVisible: Int = 0
            private var totalCount: Int = 0
            private var lastVisible: Int = 0

            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = view.layoutManager ?: return
                if (layoutManager !is LinearLayoutManager || dy <= 0) {
                    return
                }

                // Example: childCount 5, prefetchDistance 10, first visible position 40, itemCount
                // 50 gives 10 + 40 >= 50, so a page is requested. Upward scrolls and non-linear
                // layouts never trigger it.
                firstVisible = layoutManager.childCount
                totalCount = layoutManager.itemCount
                lastVisible = layoutManager.findFirstVisibleItemPosition()

                if (canLoadMore
                    && (max(firstVisible, prefetchDistance) + lastVisible >= totalCount)
                ) {
                    canLoadMore = false
                    loadMoreListener?.invoke()
                }
            }
        }
        scrollListener = listener
        recyclerView.addOnScrollListener(listener)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        scrollListener?.let { recyclerView.removeOnScrollListener(it) }
        scrollListener = null
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (if (position < itemCount) differ.currentList[position] else null)?.bindViewHolder(holder)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>
    ) {
        // Non-swipe holders: payloads that are lists are reduced to their PayloadResult elements
        // and given to the item. A full bind follows when the item returns false or there were no
        // payloads. handlePayloads is still called with an empty list in that second case.
        val swipeHolder = holder as? SwipeRevealLayout.SwipeRevealLayoutViewHolder ?: run {
            val listItem = if (position < itemCount) differ.currentList[position] else null
            if (listItem == null) return

            // Full bind when there are no payloads or the item did not apply them
            if (position >= itemCount || !payloads.filterIsInstance<List<*>>()
                    .let { listItem.handlePayloads(holder, ArrayList(it.map { p -> p.filterIsInstance<PayloadResult>() })) }
                || payloads.isEmpty()
            ) {
                onBindViewHolder(holder, position)
            }
            return
        }

        // Swipe holders always get a full bind after their content view is registered with the
        // helper.
        val view = swipeHolder.contentView
        // Key is view type and item id joined as text, e.g. type 3 and id 42 give "342".
        val id = "" + getItemViewType(position) + getItemId(position)
        view.requestLayout()
        // Drops the view's previous key first, so a recycled view is registered under only its
        // current item.
        viewBinderHelper.viewsById.values.remove(view)
        viewBinderHelper.viewsById[id] = view
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // SparseIntArray returns 0 for a type never recorded, so an unrecorded type falls back to
        // the first item.
        val position = viewTypePositions[viewType]
        val listItem = differ.currentList[position]
        return listItem.createViewHolder(parent)
    }

    companion object {
        /**
         * Shared by all instances and holds no state of its own; each check delegates to
         * DiffUtilCalculator.
         */
        private val diffCallback = object : DiffUtil.ItemCallback<ListItem>() {
            private val calculator = DiffUtilCalculator

            override fun areItemsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                calculator.areItemsTheSame(oldItem, newItem)

            override fun areContentsTheSame(oldItem: ListItem, newItem: ListItem): Boolean =
                calculator.areContentsTheSame(oldItem, newItem)

            override fun getChangePayload(oldItem: ListItem, newItem: ListItem): Any? =
                calculator.getChangePayload(oldItem, newItem)
        }
    }
}
