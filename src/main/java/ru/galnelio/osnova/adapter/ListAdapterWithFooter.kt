/*
 * Feeds a RecyclerView from a list of ListItem objects plus an optional footer row after the last
 * item that shows loading, error-retry, end or spacer content. Animated item updates are queued,
 * diffed one at a time on an executor and applied on the main thread, while non-animated ones
 * replace everything at once. The footer lives outside the item list: setFooterState adds, removes
 * or refreshes the last row, and the position-based methods check for the footer slot before
 * indexing items. A scroll listener asks for more data near the end, once for each time
 * canLoadMore is true. Swipe-reveal holders are registered with viewBinderHelper as they bind.
 */
package ru.galnelio.osnova.adapter

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import androidx.recyclerview.widget.DiffUtil
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.ListItemMetaData
import ru.galnelio.core_recyclerview.adapter.MetaDataProvider
import ru.galnelio.core_utils.types.list.ktx.setAll
import ru.galnelio.osnova.view.listitem.EndListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.LoadingListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.widget.SwipeRevealLayout

class ListAdapterWithFooter(flags: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemDecoration.DecorationListAdapter, MetaDataProvider {
    constructor() : this(0)

    companion object {
        const val NO_OFFSET = 0
    }

    /**
     * Invoked when the error footer's listener reports a retry.
     */
    var onRetry: (() -> Unit)? = null
    /**
     * Invoked by the scroll listener when the end of the list comes near and canLoadMore is true.
     */
    var onLoadMore: (() -> Unit)? = null

    var recyclerView: RecyclerView? = null

    var holderCallbacksEnabled = false


    private val items = CopyOnWriteArrayList<ListItem>()
    val mainHandler = Handler(Looper.getMainLooper())
    val executor: ExecutorService = Executors.newCachedThreadPool()
    val viewTypePositions = SparseIntArray()
    val pendingDiffs: ArrayDeque<Pair<List<ListItem>, Int>> = ArrayDeque()
    class PostDiffResultsCallback(val adapter: ListAdapterWithFooter) : ListUpdateCallback {
        override fun onInserted(position: Int, count: Int) {
            adapter.notifyItemRangeInserted(position, count)
        }

        override fun onRemoved(position: Int, count: Int) {
            adapter.notifyItemRangeRemoved(position, count)
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            adapter.notifyItemMoved(fromPosition, toPosition)
        }

        override fun onChanged(position: Int, count: Int, obj: Any?) {
            adapter.notifyItemRangeChanged(position, count, obj)
        }
    }

    /**
     * Not read: the array filled for StaggeredGridLayoutManager takes the layout manager's own span
     * count.
     */
    val spanCount = 1
    /**
     * Set to false each time onLoadMore fires; this class never sets it back, so the next load
     * request waits until it is set to true again.
     */
    var canLoadMore = true
    /**
     * Holds swipe-reveal layouts keyed by view type and item id, filled during the payload bind.
     */
    val viewBinderHelper = SwipeRevealLayout.ViewBinderHelper()

    /**
     * -1 means no footer; getFooterItem maps 1 to error, 2 to loading, 3 to end and 4 to spacer.
     * Any other value still adds a row to itemCount but yields no footer item.
     */
    private var footerState: Int = -1;
    fun hasFooter() = footerState != -1

    /**
     * Footer items are created once and reused on every state change, so the error item's retry
     * listener is set only once.
     */
    val endItem = EndListItem(0)
    val loadingItem = LoadingListItem()
    val spaceItem = SpaceListItem(SpaceListItem.Data(
            75,
            R.color.osnova_theme_skins_Background
    ))
    val errorItem: ErrorRetryListItem = ErrorRetryListItem().apply {
        listener = object : ErrorRetryListItem.Listener {
            override fun onRetry() {
                this@ListAdapterWithFooter.onRetry?.invoke()
            }
        }
    }

    fun getFooterItem(): ListItem? {
        return when (footerState) {
            4 -> spaceItem
            1 -> errorItem
            2 -> loadingItem
            3 -> endItem
            else -> null
        }
    }

    /**
     * Switching between two footer kinds keeps the row count and only refreshes the last row;
     * setting the current state again sends nothing.
     */
    fun setFooterState(state: Int) {
        val hadFooter = hasFooter()
        if (state == footerState) {
            return
        }
        footerState = state
        // itemCount is read after the state has changed. With 10 items the footer's slot is 10:
        // itemCount when it goes away, and itemCount - 1 when it appears.
        if (hadFooter != hasFooter()) {
            if (hadFooter) {
                notifyItemRemoved(itemCount)
            } else {
                notifyItemInserted(itemCount - 1)
            }
        } else if (hasFooter()) {
            notifyItemChanged(itemCount - 1)
        }
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holderCallbacksEnabled) attachHolder(holder)
    }

    /**
     * Positions outside items, including the footer slot and NO_POSITION, are ignored.
     */
    fun detachHolder(holder: RecyclerView.ViewHolder?) {
        holder?.bindingAdapterPosition?.takeIf { it >= 0 && it < items.size }?.also {
            (if (it < items.size) items[it] else null)?.onViewDetachedFromWindow(holder)
        }
    }

    /**
     * Turns forwarding on and sends an attach event to each holder in the visible range, falling
     * back to position 0 alone without a LinearLayoutManager. The footer row is outside items, so
     * it never gets these events.
     */
    fun enableHolderCallbacks() {
        holderCallbacksEnabled = true
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        for (i in (layoutManager?.findFirstVisibleItemPosition() ?: 0)..(layoutManager?.findLastVisibleItemPosition() ?: 0)) {
            attachHolder(recyclerView?.findViewHolderForAdapterPosition(i))
        }
    }

    fun attachHolder(holder: RecyclerView.ViewHolder?) {
        holder?.bindingAdapterPosition?.takeIf { it >= 0 && it < items.size }?.also {
            (if (it < items.size) items[it] else null)?.onViewAttachedToWindow(holder)
        }
    }

    /**
     * Turns forwarding off and sends a detach event to each visible holder, with the same fallback
     * range.
     */
    fun disableHolderCallbacks() {
        holderCallbacksEnabled = false
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        for (i in (layoutManager?.findFirstVisibleItemPosition() ?: 0)..(layoutManager?.findLastVisibleItemPosition() ?: 0)) {
            detachHolder(recyclerView?.findViewHolderForAdapterPosition(i))
        }
    }

    /**
     * Removes every scroll listener, including the load-more listener added on attach, and every
     * child-attach listener; the RecyclerView reference and the callbacks stay set.
     */
    fun release() {
        recyclerView?.clearOnScrollListeners()
        recyclerView?.clearOnChildAttachStateChangeListeners()
    }

    // Diffs on the executor; on the main thread swaps the items, dispatches the changes and starts
    // the next queued update.
    private fun diffItems(callback: DiffUtilCallback<ListItem>, newItems: List<ListItem>) {
        val result = DiffUtil.calculateDiff(callback)
        mainHandler.post {
            // Drops a result whose list is no longer the queue head, which is the case after a
            // non-animated submit has cleared the queue; lists are compared by identity.
            if (pendingDiffs.peek()?.first !== newItems) return@post
            items.setAll(newItems)
            result.dispatchUpdatesTo(PostDiffResultsCallback(this))
            pendingDiffs.poll()
            // The next list is diffed against a copy of the items just applied, so queued updates
            // chain one after another. The footer is not part of the diffed lists, since it lives
            // outside items.
            pendingDiffs.peek()?.let { (next, position) ->
                executor.execute { diffItems(DiffUtilCallback(position, CopyOnWriteArrayList(items), next), next) }
            }
        }
    }


    /**
     * scrollPosition is not used: both the queue entry and the diff callback get NO_POSITION.
     * Animated lists are queued; a non-animated one clears the queue and rebinds everything.
     */
    fun submitItems(scrollPosition: Int, newItems: List<ListItem>, animate: Boolean) {
        if (animate) {
            // A diff is started only when no other update is queued
            pendingDiffs.add(Pair(newItems, RecyclerView.NO_POSITION))
            if (pendingDiffs.size == 1) {
                executor.execute { diffItems(DiffUtilCallback(RecyclerView.NO_POSITION, CopyOnWriteArrayList(items), newItems), newItems) }
            }
        } else {
            pendingDiffs.clear()
            items.setAll(newItems)
            notifyDataSetChanged()
        }
    }

    override fun getItems(): List<ListItem> {
        // With a footer, this returns a new list of the items followed by the footer item. Without
        // one, it returns the live list.
        return getFooterItem()?.let { footer ->
            return@let CopyOnWriteArrayList(items + footer)
        } ?: items
    }

    /**
     * Reads items directly, so position must be below items.size and not the footer slot.
     */
    override fun getMetaData(position: Int): ListItemMetaData {
        return items[position].metaData
    }

    override fun getIndex(position: Int): Int {
        return position
    }

    /**
     * One extra row while any footer state other than -1 is set.
     */
    override fun getItemCount(): Int {
        return items.size + (if (hasFooter()) 1 else 0)
    }

    /**
     * The footer row's id comes from its item, or is -1 when the state maps to no item.
     */
    override fun getItemId(position: Int): Long {
        return if (hasFooter() && position == itemCount - 1) {
            getFooterItem()?.uid?.contentId ?: -1L
        } else {
            items[position].uid.contentId
        }
    }

    /**
     * The footer slot is checked first, and other positions index items. With 10 items and a
     * footer, itemCount is 11, position 10 is the footer and 0 to 9 are items.
     */
    override fun getItemViewType(position: Int): Int {
        val item = if (hasFooter() && position == itemCount - 1) {
            getFooterItem()
        } else if (position < itemCount) {
            items[position]
        } else {
            null
        }
        val viewType = item?.uid?.viewType ?: 0
        // Recorded so that onCreateViewHolder can find an item, or the footer, of this type at
        // that position.
        viewTypePositions.put(viewType, position)
        return viewType
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView

        // Only downward scrolls are checked, and only for linear or staggered grid layouts.
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            var visibleItemCount: Int = 0
            var totalItemCount: Int = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager
                if (layoutManager == null
                        || layoutManager !is LinearLayoutManager
                        && layoutManager !is StaggeredGridLayoutManager) {
                    return
                }

                if (dy > 0) {
                    visibleItemCount = layoutManager.childCount
                    totalItemCount = layoutManager.itemCount

                    // For a staggered grid, the first visible position of the first span stands
                    // for the whole row.
                    val positions: Int = when (layoutManager) {
                        is LinearLayoutManager -> layoutManager.findFirstVisibleItemPosition()
                        is StaggeredGridLayoutManager -> {
                            IntArray(layoutManager.spanCount).let { layoutManager.findFirstVisibleItemPositions(it); it.first() }
                        }
                        else -> RecyclerView.NO_POSITION
                    }

                    // Fires when the first visible position plus the number of attached children
                    // reaches the total. With 30 rows, 8 children and first visible 22, 22 + 8 =
                    // 30 triggers it once, and canLoadMore then stays false. The total includes
                    // the footer row when one is shown.
                    if (canLoadMore && visibleItemCount + positions >= totalItemCount) {
                        canLoadMore = false
                        onLoadMore?.invoke()
                    }
                }
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (if (hasFooter() && position == itemCount - 1) {
            getFooterItem()
        } else if (position < itemCount) {
            items[position]
        } else {
            null
        })?.bindViewHolder(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Swipe-reveal holders always get a full bind, and their payloads are not offered to the
        // item.
        if (holder is SwipeRevealLayout.SwipeRevealLayoutViewHolder) {
            val view: View = holder.getRevealLayout()
            // The key is the view type followed by the item id as text: view type 3 and id 42 give
            // 342.
            val id = "" + getItemViewType(position) + this.getItemId(position)
            view.requestLayout()
            // Registers the swipe layout under the item's key
            viewBinderHelper.layouts.values.remove(view)
            // Because the view was just removed from every entry, a recycled layout is held only
            // under the key of the row it now shows.
            viewBinderHelper.layouts[id] = view
            onBindViewHolder(holder, position)
        } else {
            (if (hasFooter() && position == itemCount - 1) {
                getFooterItem()
            } else if (position < itemCount) {
                items[position]
            } else {
                null
            })
                    ?.let {
                // handlePayloads runs even with an empty payload list; a full bind follows if
                // there were no payloads or the item did not handle them.
                val handled = position < itemCount
                        && it.handlePayloads(holder, ArrayList(payloads.filterIsInstance<List<PayloadResult>>()))
                if (payloads.isNullOrEmpty() || !handled) {
                    onBindViewHolder(holder, position)
                }
            }
        }
    }

    /**
     * Reuses the position getItemViewType stored for this type; when that is the last row and a
     * footer is shown, the footer item creates the holder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val position = viewTypePositions.get(viewType)
        return (if (hasFooter() && position == itemCount - 1) {
            getFooterItem()!!
        } else {
            items[position]
        }).createViewHolder(parent)
    }

    /**
     * Leaves recyclerView and the scroll listener in place.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {}

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holderCallbacksEnabled) detachHolder(holder)
    }
}
