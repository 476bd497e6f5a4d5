/*
 * Drives a RecyclerView over a list of OsnovaListItem entries plus at most one trailing footer
 * slot chosen by footerType. Each view type is a hash of an item's viewType and contentId, and
 * getItemViewType records which position produced it so onCreateViewHolder can ask that same item
 * for a holder. Animated submits are queued and diffed one at a time on a thread pool, then
 * applied on the main thread in submit order, while a plain submit replaces the list at once. A
 * scroll listener fires loadMoreAction near the end, and holder attach and detach events reach
 * items only between attachVisibleHolders and detachVisibleHolders.
 */
package ru.galnelio.osnova.adapter

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView

import java.util.ArrayDeque
import java.util.Objects
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.setAll
import ru.galnelio.osnova.view.listitem.EndListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.LoadingListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.widget.SwipeRevealLayout

class OsnovaListAdapterWithFooter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), OsnovaItemDecoration.DecorationListAdapter, Adapter {
    private var recyclerView: RecyclerView? = null
    private var updatesFrozen = false
    /**
     * Gates the window attach and detach callbacks; set by attachVisibleHolders and cleared by
     * detachVisibleHolders.
     */
    private var attached = false

    var retryAction: (() -> Unit)? = null
    var loadMoreAction: (() -> Unit)? = null

    /**
     * Copy-on-write, so a diff built on a background thread iterates a stable snapshot while the
     * main thread clears and refills the list.
     */
    private var items: CopyOnWriteArrayList<OsnovaListItem> = CopyOnWriteArrayList()
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    /* maps contentHashCode, position */
    private val hashToPosition = SparseIntArray()
    /**
     * The head is the list whose diff is running or waiting to be applied; later entries wait
     * their turn. Each pair holds the submitted list and its visibleCount.
     */
    private val pendingUpdates: Queue<Pair<List<OsnovaListItem>, Int>> = ArrayDeque()

    /**
     * -1 means no footer, and 1 to 4 pick error, loading, end or space. Any other value still adds
     * a slot to getItemCount, but currentFooterItem returns null for it, so that slot binds
     * nothing.
     */
    private var footerType: Int = -1

    private val endItem = EndListItem()
    private val loadingItem = LoadingListItem()
    private val errorItem: ErrorRetryListItem =
        ErrorRetryListItem().apply {
            listener = (object : ErrorRetryListItem.Listener {
                override fun onRetry() {
                    retryAction?.invoke()
                }
            })
        }
    private val spaceItem = SpaceListItem(SpaceListItem.Data(75, R.color.osnova_theme_skins_Background))

    private val swipeBinderHelper = SwipeRevealLayout.ViewBinderHelper().apply { setOpenOnlyOne(true) }

    override fun getItemCount(): Int {
        return items.size + if (hasFooter()) { 1 } else { 0 }
    }

    override fun getItemId(position: Int): Long {
        // The footer slot is always the last position, after every item.
        if (hasFooter() && position == itemCount - 1) return currentFooterItem()?.itemId ?: -1
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        val item = if (hasFooter() && position == itemCount - 1) {
            currentFooterItem()
        } else {
            if (position < itemCount) items[position] else null
        }
        // Objects.hash(a, b) is 31 * (31 + a) + b, so viewType 2 and contentId 5 give 31 * 33 + 5
        // = 1028. Position-independent, so equal items share one view type.
        val hashCode = if (item != null) Objects.hash(item.viewType, item.contentId) else 0
        // Later positions overwrite earlier ones with the same hash, so onCreateViewHolder uses
        // the item at the most recently typed position.
        hashToPosition.put(hashCode, position)
        return hashCode
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            private var firstVisibleItem = 0
            private var visibleItemCount = 0
            private var totalItemCount = 0

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val layoutManager = recyclerView.layoutManager

                if (layoutManager is LinearLayoutManager) {
                    // Only downward scrolls are checked; scrolling up never triggers loading.
                    if (dy > 0) {
                        layoutManager.let {
                            visibleItemCount = it.childCount
                            totalItemCount = it.itemCount
                            firstVisibleItem = it.findFirstVisibleItemPosition()
                        }

                        // The layout manager's item count includes the footer. For example, 5
                        // children from first position 15 against 20 total gives 20 >= 20, so
                        // loading fires.
                        if (loadMoreEnabled && visibleItemCount + firstVisibleItem >= totalItemCount) {
                            // Cleared before the callback so it fires once;
                            // setLoadMoreEnabled(true) must be called to arm it again.
                            loadMoreEnabled = false
                            loadMoreAction?.invoke()
                        }
                    }
                }
            }
        })
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (attached) notifyHolderAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (attached) notifyHolderDetached(holder)
    }

    fun notifyHolderAttached(holder: RecyclerView.ViewHolder?) {
        if (holder == null) return

        val position = holder.bindingAdapterPosition
        val mappedPosition = getItemIndexForPosition(position)

        // Skips the footer slot and NO_POSITION (-1). Only positions 0 until
        // items.size reach the item.
        if (position >= 0 && position < items.size) {
            val item = if (position < items.size) items[position] else null
            item?.onViewAttached(holder, position)
        }
    }

    fun attachVisibleHolders() {
        this.attached = true
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        // Without a LinearLayoutManager both ends fall back to 0, so only position 0 is tried.
        if (firstPosition <= lastPosition) {
            for (position in firstPosition..lastPosition) {
                notifyHolderAttached(recyclerView?.findViewHolderForAdapterPosition(position))
            }
        }
    }

    fun notifyHolderDetached(holder: RecyclerView.ViewHolder?) {
        if (holder == null) return

        val position = holder.bindingAdapterPosition
        val mappedPosition = getItemIndexForPosition(position)

        if (position >= 0 && position < items.size) {
            val item = if (position < items.size) items[position] else null
            item?.onViewDetached(holder, position)
        }
    }

    fun detachVisibleHolders() {
        attached = false
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        val firstPosition = layoutManager?.findFirstVisibleItemPosition() ?: 0
        val lastPosition = layoutManager?.findLastVisibleItemPosition() ?: 0
        if (firstPosition <= lastPosition) {
            for (position in firstPosition..lastPosition) {
                notifyHolderDetached(recyclerView?.findViewHolderForAdapterPosition(position))
            }
        }
    }

    override fun getItemIndexForPosition(position: Int): Int {
        return position
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (hasFooter() && position == itemCount - 1) {
            currentFooterItem()?.bindViewHolder(holder, position)
        } else {
            (if (position < itemCount) items[position] else null)?.bindViewHolder(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Relies on getItemViewType having just run for the position that needs this view type.
        val position = hashToPosition.get(viewType)
        val isFooter = hasFooter() && position == itemCount - 1
        val mappedPosition = getItemIndexForPosition(position)
        return if (isFooter) {
            // A footerType without a matching item gets an empty placeholder view instead of a
            // real holder.
            currentFooterItem() ?: return object : RecyclerView.ViewHolder(View(parent.context)) {}
        } else {
            items[position]
        }.createViewHolder(parent, viewType)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        (holder as? SwipeRevealLayout.SwipeRevealLayoutViewHolder)?.let {
            // The key joins the view type and item id as strings, so the swipe helper keeps each
            // row's open state across rebinds.
            swipeBinderHelper.bind(it.swipeRevelLayout, getItemViewType(position).toString() + getItemId(position).toString())
        }
        val item = if (hasFooter() && position == itemCount - 1) {
            currentFooterItem()
        } else {
            if (position < itemCount) items[position] else null
        }
        // Falls back to a full bind through the two-argument onBindViewHolder when there are no
        // payloads or the item declines them. A null item gets no bind at all.
        if (item != null && (payloads.isEmpty() || !item.handlePayloads(holder, position, payloads))) {
            super.onBindViewHolder(holder, position, payloads)
        }
    }

    override fun submitList(newItems: List<OsnovaListItem>, animate: Boolean, visibleCount: Int) {
        if (animate) {
            // Queued lists are applied in order, each diffed against the list applied before it.
            pendingUpdates.add(Pair(newItems, visibleCount))

            // Only the first queued list starts a diff here; the rest are started one by one when
            // each result is applied.
            if (pendingUpdates.size == 1) {
                calculateDiffInBackground(newItems, visibleCount)
            }
        } else {
            // A non-animated submit replaces everything at once and drops any queued lists.
            pendingUpdates.clear()
            items.setAll(newItems)
            notifyDataSetChanged()
        }
    }

    /** Lets go of the list when the screen's view goes: its scroll and attach listeners and the list itself. */
    fun release() {
        recyclerView?.clearOnScrollListeners()
        recyclerView?.clearOnChildAttachStateChangeListeners()
        recyclerView = null
    }

    fun invalidateLayout() {
        recyclerView?.invalidateItemDecorations()
        recyclerView?.requestLayout()
    }

    fun setFooterType(type: Int) {
        val itemCountBefore = hasFooter()

        if (type != footerType) {
            footerType = type
            if (itemCountBefore != hasFooter()) {
                if (itemCountBefore) {
                    // The footer has already been dropped from itemCount, so itemCount equals its
                    // old index: with 10 items the footer at 10 is removed as position 10.
                    notifyItemRemoved(itemCount)
                } else {
                    // Here the footer is already counted, so itemCount - 1 is its new index.
                    notifyItemInserted(itemCount - 1)
                }
            } else if (hasFooter()) notifyItemChanged(itemCount - 1)
        }
    }

    private var loadMoreEnabled = true

    fun setLoadMoreEnabled(enabled: Boolean) {
        loadMoreEnabled = enabled
    }

    override fun getItems(): List<OsnovaListItem> {
        // With a footer, returns a new list with the footer appended; otherwise returns the live
        // item list itself.
        return currentFooterItem()?.let { CopyOnWriteArrayList(items + it) } ?: items
    }

    private fun postDiffResult(newItems: List<OsnovaListItem>, diffResult: DiffUtil.DiffResult, diffUtilCallback: DiffUtil.Callback) {
        if (!updatesFrozen) {
            mainHandler.post(object : Runnable {
                override fun run() {
                    // Drops a result whose list is no longer at the head, for example after a
                    // non-animated submit cleared the queue.
                    if (pendingUpdates.peek()?.first !== newItems) return
                    pendingUpdates.remove()
                    diffResult.dispatchUpdatesTo(object : ListUpdateCallback {
                        override fun onInserted(position: Int, count: Int) {
                            this@OsnovaListAdapterWithFooter.notifyItemRangeInserted(position, count)
                        }

                        override fun onChanged(position: Int, count: Int, payload: Any?) {
                            this@OsnovaListAdapterWithFooter.notifyItemRangeChanged(position, count, payload)
                        }

                        override fun onRemoved(position: Int, count: Int) {
                            this@OsnovaListAdapterWithFooter.notifyItemRangeRemoved(position, count)
                        }

                        override fun onMoved(fromPosition: Int, toPosition: Int) {
                            this@OsnovaListAdapterWithFooter.notifyItemMoved(fromPosition, toPosition)
                        }
                    })
                    // The item list is replaced only after the diff's notifications are
                    // dispatched.
                    items.clear()
                    items.addAll(newItems)
                    // Starts the next queued diff only now, so it compares against the list just
                    // applied.
                    pendingUpdates.peek()?.let { calculateDiffInBackground(it.first, it.second) }
                }
            })
        }
    }

    private fun calculateDiffInBackground(newItems: List<OsnovaListItem>, visibleItemCount: Int) {
        val diffUtilCallback = DiffUtilCallback(visibleItemCount, items, newItems)
        executor.execute(object : Runnable {
            override fun run() {
                // Moves are not detected, so changes are reported as removals and insertions
                // instead of onMoved calls.
                val diffResult = DiffUtil.calculateDiff(diffUtilCallback, false)
                postDiffResult(newItems, diffResult, diffUtilCallback)
            }
        })
    }

    /**
     * Builds a new wrapper on each call around one shared footer item per type.
     */
    private fun currentFooterItem(): OsnovaListItem? {
        return when (footerType) {
            1 -> WrappedListItem(errorItem)
            2 -> WrappedListItem(loadingItem)
            3 -> WrappedListItem(endItem)
            4 -> WrappedListItem(spaceItem)
            else -> null
        }
    }

    private fun hasFooter(): Boolean {
        return footerType != -1
    }
}
