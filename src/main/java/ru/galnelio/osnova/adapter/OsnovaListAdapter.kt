/*
 * Adapts a list of OsnovaListItem objects to a RecyclerView, with each item creating, binding and
 * updating its own view holder. Animated updates queue up and are diffed one at a time on a
 * background pool, and each result is applied on the main thread. Every applied result replaces
 * items and then starts the next queued diff against the new list. getItemViewType records the
 * last position seen for each type hash, and onCreateViewHolder uses that position to find the
 * item that builds the holder. The adapter also forwards attach and detach events to items while
 * tracking is on, keeps horizontal scroll offsets across recycling, and installs swipe helpers for
 * rating comments and replying to chat messages.
 */
package ru.galnelio.osnova.adapter

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.RecyclerView.ViewHolder
import java.util.ArrayDeque
import java.util.Objects
import java.util.Queue
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.Executors
import ru.galnelio.osnova.ktx.setAll
import ru.galnelio.osnova.util.design.BounceBackItemTouchHelper
import ru.galnelio.osnova.util.design.LikeItemTouchCallback
import ru.galnelio.osnova.util.design.ReplyItemTouchCallback
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.listitem.ChatMessageListItem
import ru.galnelio.osnova.view.listitem.comment.CommentListItem

class OsnovaListAdapter :
    RecyclerView.Adapter<ViewHolder>(),
    OsnovaItemDecoration.DecorationListAdapter,
    Adapter {
    /**
     * Copy-on-write, so a background diff that reads this list through DiffUtilCallback is not
     * disturbed when the main thread replaces its contents.
     */
    private val items = CopyOnWriteArrayList<OsnovaListItem>()

    var changeItemsCallback: ChangeItemsCallback? = null
    private var recyclerView: RecyclerView? = null

    var listItemsCallback: ListItemsCallback? = null

    /**
     * Diff results are posted here so that notifications and the items swap run on the main
     * thread.
     */
    private val mainHandler = Handler(Looper.getMainLooper())
    private val executor = Executors.newCachedThreadPool()

    /**
     * Maps a view type hash to the last position that produced it, for example hash H to position
     * 7, so onCreateViewHolder can ask item 7 to build the holder.
     */
    private val positionByItemType = SparseIntArray()
    /**
     * Animated updates waiting to be applied, as pairs of a new list and the position given to
     * DiffUtilCallback; the head is the one being diffed or posted.
     */
    private val pendingUpdates: Queue<Pair<List<OsnovaListItem>, Int>> = ArrayDeque()
    /**
     * Keyed by item hashCode; the value is a scroll position, and 0 is stored for items that do
     * not scroll horizontally.
     */
    private val horizontalScrollOffsets = SparseIntArray()
    private var updatesPaused = false
    /**
     * Set by attachVisibleHolders and cleared by detachVisibleHolders; gates forwarding of window
     * attach and detach events to items.
     */
    private var trackingVisible = false

    override fun getItems(): List<OsnovaListItem> = items

    /**
     * Identity mapping; every position-to-item lookup in this class goes through it.
     */
    override fun getItemIndexForPosition(position: Int): Int = position

    private fun postDiffResult(
        newItems: Collection<OsnovaListItem>,
        diffResult: DiffUtil.DiffResult,
        diffCallback: DiffUtil.Callback,
    ) {
        // While updatesPaused is true, the computed result is dropped and nothing is posted.
        if (updatesPaused) return

        mainHandler.post(
            object : Runnable {
                override fun run() {
                    // Applies the result only if its list is still the queue head, compared by
                    // reference. A non-animated submit clears the queue, so a diff still running
                    // from before it is discarded here.
                    if (pendingUpdates.peek()?.first !== newItems) return
                    pendingUpdates.remove()

                    diffResult.dispatchUpdatesTo(
                        object : ListUpdateCallback {
                            override fun onInserted(position: Int, count: Int) {
                                notifyItemRangeInserted(position, count)
                            }

                            override fun onRemoved(position: Int, count: Int) {
                                notifyItemRangeRemoved(position, count)
                            }

                            override fun onMoved(fromPosition: Int, toPosition: Int) {
                                notifyItemMoved(fromPosition, toPosition)
                            }

                            override fun onChanged(position: Int, count: Int, payload: Any?) {
                                notifyItemRangeChanged(position, count, payload)
                            }
                        },
                    )
                    // The contents are replaced rather than the list object, so getItems callers
                    // keep a live view.
                    items.clear()
                    items.addAll(newItems)
                    if (recyclerView != null && diffCallback is DiffUtilCallback<*>) {
                        // The value 2 is sent only while the adapter is attached to a
                        // RecyclerView.
                        changeItemsCallback?.onChange(2)
                    }

                    // Start the next queued update, if any
                    pendingUpdates.peek().apply {
                        // The next update is diffed against the list that was just installed, so
                        // queued lists apply in order, each relative to the one before.
                        if (this != null) calculateDiff(this.first, this.second)
                    }
                }
            },
        )
    }

    private fun calculateDiff(newItems: List<OsnovaListItem>, position: Int) {
        // Compares the current items with newItems on a pooled thread; move detection is off, so
        // onMoved is never reported.
        val diffUtilCallback = DiffUtilCallback(position, items, newItems)
        executor.execute(
            object : Runnable {
                override fun run() {
                    val diffResult = DiffUtil.calculateDiff(diffUtilCallback, false)
                    postDiffResult(newItems, diffResult, diffUtilCallback)
                }
            },
        )
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // Relies on getItemViewType having run for this type first. An unknown key makes
        // SparseIntArray return 0, which builds the holder from item 0.
        val adapterPosition = positionByItemType[viewType]
        val newAdapterPosition = getItemIndexForPosition(adapterPosition)
        return items[newAdapterPosition].createViewHolder(parent, viewType)
    }

    override fun onViewAttachedToWindow(holder: ViewHolder) {
        super.onViewAttachedToWindow(holder)
        if (trackingVisible) dispatchAttached(holder)
    }

    override fun onViewDetachedFromWindow(holder: ViewHolder) {
        super.onViewDetachedFromWindow(holder)
        if (trackingVisible) dispatchDetached(holder)
    }

    override fun onViewRecycled(holder: ViewHolder) {
        // Save offset for the hash of the object to which it was attached
        with(holder.bindingAdapterPosition) {
            val adapterPosition = getItemIndexForPosition(this)
            if (this >= 0 && itemCount > adapterPosition) {
                val item = items[adapterPosition]
                val value = if (item is OsnovaHorizontalScrollListItem) item.getScrollPosition(holder) else 0
                horizontalScrollOffsets.put(item.hashCode(), value)
            }
        }
    }

    fun dispatchAttached(holder: ViewHolder?) {
        if (holder == null) return
        val bindingAdapterPosition = holder.bindingAdapterPosition
        val adapterPosition = getItemIndexForPosition(bindingAdapterPosition)
        // Negative positions are never dispatched; that covers NO_POSITION (-1) from an unbound
        // holder.
        if (bindingAdapterPosition >= 0 && adapterPosition < items.size) {
            items.getOrNull(adapterPosition)?.onViewAttached(holder, adapterPosition)
        }
    }

    /**
     * Visible holders are already attached, so the attach callbacks would not fire for them; this
     * replays the attach event for each one after turning tracking on.
     */
    fun attachVisibleHolders() {
        trackingVisible = true
        val manager = recyclerView?.layoutManager as? LinearLayoutManager
        // Without a LinearLayoutManager both ends are 0, so only that single position is
        // dispatched.
        val first = manager?.findFirstVisibleItemPosition() ?: 0
        val last = manager?.findLastVisibleItemPosition() ?: 0
        if (first > last) return
        for (i in first..last) {
            dispatchAttached(recyclerView?.findViewHolderForAdapterPosition(i))
        }
    }

    fun dispatchDetached(holder: ViewHolder?) {
        if (holder == null) return
        val bindingAdapterPosition = holder.bindingAdapterPosition
        val adapterPosition = getItemIndexForPosition(bindingAdapterPosition)
        if (bindingAdapterPosition >= 0 && adapterPosition < items.size) {
            items.getOrNull(adapterPosition)?.onViewDetached(holder, adapterPosition)
        }
    }

    /**
     * Mirrors attachVisibleHolders: turns tracking off and sends a detach event to each visible
     * holder.
     */
    fun detachVisibleHolders() {
        trackingVisible = false
        val manager = recyclerView?.layoutManager as? LinearLayoutManager
        val first = manager?.findFirstVisibleItemPosition() ?: 0
        val last = manager?.findLastVisibleItemPosition() ?: 0
        if (first > last) return
        for (i in first..last) {
            dispatchDetached(recyclerView?.findViewHolderForAdapterPosition(i))
        }
    }

    /**
     * Uses window coordinates despite the name, and returns (0, 0) when no holder is laid out at
     * that position.
     */
    fun getLocationOnScreen(recyclerView: RecyclerView, position: Int): Pair<Int, Int> {
        val intArray = intArrayOf(0, 0)
        val itemView = recyclerView.findViewHolderForAdapterPosition(position)?.itemView
        itemView?.getLocationInWindow(intArray)
        return Pair(intArray[0], intArray[1])
    }

    fun stopScrolling() {
        recyclerView?.stopScroll()
        recyclerView?.stopNestedScroll()
    }

    fun setItems(items: List<OsnovaListItem>) = submitList(items, false)

    /**
     * Animated lists are queued, and a diff starts only when the queue was empty; otherwise
     * postDiffResult starts it later. Submitting A, B and C quickly diffs A first, then B against
     * A, then C against B.
     */
    override fun submitList(
        items: List<OsnovaListItem>,
        animateChanges: Boolean,
        position: Int,
    ) {
        if (animateChanges) {
            pendingUpdates.add(Pair(items, position))
            if (pendingUpdates.size == 1) calculateDiff(items, position)
        } else {
            // Replaces the list at once and drops the queue of animated updates.
            pendingUpdates.clear()
            this.items.setAll(items)
            notifyDataSetChanged()
        }
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        // Assumes a valid position; there is no bounds check, unlike getItemViewType.
        return items[position].itemId
    }

    override fun getItemViewType(position: Int): Int {
        val item = if (position < itemCount) items[position] else null
        // Items with the same viewType and contentId share one type and one map entry, and the
        // latest position wins. An out-of-range position yields type 0.
        val hash = if (item != null) Objects.hash(item.viewType, item.contentId) else 0
        positionByItemType.put(hash, position)
        return hash
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView

        // The like and dislike swipe is installed only when the preference is on; it defaults to
        // true when unset.
        if (SharedPreferencesHelper.getInstance().getBooleanPref(SharedPreferencesEnumApp.RATE_SWIPE_GESTURES, true)) {
            BounceBackItemTouchHelper(
                LikeItemTouchCallback(
                    object : LikeItemTouchCallback.LikeListener {
                        override fun onLike(position: Int) {
                            val adapterPosition = getItemIndexForPosition(position)
                            val item = if (adapterPosition < itemCount) items[adapterPosition] else null
                            if (item is CommentListItem) {
                                // A like sends +1 and the comment's window position, while a
                                // dislike sends -1 with (0, 0).
                                listItemsCallback?.onRate(item.commentId, 1, getLocationOnScreen(recyclerView, position))
                            }
                        }

                        override fun onDislike(position: Int) {
                            val adapterPosition = getItemIndexForPosition(position)
                            val item = if (adapterPosition < itemCount) items[adapterPosition] else null
                            if (item is CommentListItem) {
                                listItemsCallback?.onRate(item.commentId, -1, Pair(0, 0))
                            }
                        }
                    },
                ),
            ).attachToRecyclerView(recyclerView)
        }

        BounceBackItemTouchHelper(
            ReplyItemTouchCallback(
                object : ReplyItemTouchCallback.ReplyListener {
                    override fun onReply(position: Int) {
                        val adapterPosition = getItemIndexForPosition(position)
                        val item = if (adapterPosition < items.size) items[adapterPosition] else null
                        if (item is ChatMessageListItem) {
                            val text = item.data.message?.text
                            // A reply is offered only for messages whose status is not -1 and
                            // whose text is non-empty.
                            if (item.data.message?.status != -1 && !text.isNullOrEmpty()) {
                                listItemsCallback?.onReplyMessage(text)
                            }
                        }
                    }
                },
            ),
        ).attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = if (position < itemCount) items[position] else null
        item?.bindViewHolder(holder, position)

        // Restore the horizontal scrolling
        val hash = item?.hashCode() ?: 0
        // An offset saved by onViewRecycled for the same item hash is restored here.
        val savedOffset = horizontalScrollOffsets.get(hash, -1) // -1 value means no saved offset
        // Non-horizontal items store 0, and the type check skips them.
        if (savedOffset < 0 || item !is OsnovaHorizontalScrollListItem) return
        item.scrollToPosition(holder, savedOffset)
    }

    override fun onBindViewHolder(
        holder: ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val item = if (position < itemCount) items[position] else null
        val handled =
            if (item != null) item.handlePayloads(holder, position, payloads) else false
        // When the item handles non-empty payloads, the partial bind is done. Otherwise super
        // falls through to the full onBindViewHolder.
        if (payloads.isNotEmpty() && handled) return
        super.onBindViewHolder(holder, position, payloads)
    }

    /**
     * Does nothing, so recyclerView keeps pointing at the last attached view, which
     * attachVisibleHolders and stopScrolling continue to use.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
    }
}
