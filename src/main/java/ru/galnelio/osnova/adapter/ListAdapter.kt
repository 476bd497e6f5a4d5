/*
 * Feeds a RecyclerView from a list of ListItem objects, each of which creates, binds and reacts to
 * its own view holder. New lists arrive through submitItems. Animated updates queue in
 * pendingDiffs, are diffed one at a time on a background executor and are applied on the main
 * thread through PostDiffResultsCallback. A non-animated update drops the queue and replaces
 * everything at once. getItemViewType records a position for each view type so that
 * onCreateViewHolder can ask a matching item to create the holder, and window attach and detach
 * events reach items only while holder callbacks are enabled.
 */
package ru.galnelio.osnova.adapter

import android.os.Handler
import android.os.Looper
import android.util.SparseIntArray
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.ListUpdateCallback
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.DiffUtil
import java.util.ArrayDeque
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.ListItemMetaData
import ru.galnelio.core_recyclerview.adapter.MetaDataProvider
import ru.galnelio.core_utils.types.list.ktx.setAll
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.util.design.BounceBackItemTouchHelper
import ru.galnelio.osnova.util.design.ReplyItemTouchCallback

class ListAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>(), ItemDecoration.DecorationListAdapter, MetaDataProvider {

    var recyclerView: RecyclerView? = null

    /**
     * Gates the forwarding of window attach and detach events to items; enableHolderCallbacks and
     * disableHolderCallbacks also replay the event for holders already on screen.
     */
    var holderCallbacksEnabled = false
    var fragmentCallback: MessengerChatFragment? = null
    var changeItemsCallback: ChangeItemsCallback? = null


    /**
     * Copy-on-write so the diff task can copy a snapshot while the main thread keeps reading the
     * list.
     */
    private val items = CopyOnWriteArrayList<ListItem>()
    val mainHandler = Handler(Looper.getMainLooper())
    val executor: ExecutorService = Executors.newCachedThreadPool()
    /**
     * Maps each view type to the last position getItemViewType reported for it; onCreateViewHolder
     * reads it back.
     */
    val viewTypePositions = SparseIntArray()
    /**
     * Queued updates as (new list, scroll position); the head is the update whose diff is running,
     * and later entries wait behind it.
     */
    val pendingDiffs: ArrayDeque<Pair<List<ListItem>, Int>> = ArrayDeque()
    /**
     * Turns DiffUtil's update operations into the adapter's matching notify calls, passing change
     * payloads through.
     */
    class PostDiffResultsCallback(val adapter: ListAdapter) : ListUpdateCallback {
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

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holderCallbacksEnabled) attachHolder(holder)
    }

    fun detachHolder(holder: RecyclerView.ViewHolder?) {
        // Only positions from 0 to size - 1 are passed on, so NO_POSITION (-1) is ignored.
        holder?.bindingAdapterPosition?.takeIf { it >= 0 && it < items.size }?.also {
            (if (it < items.size) items[it] else null)?.onViewDetachedFromWindow(holder)
        }
    }

    /**
     * Turns forwarding on and sends an attach event to each holder in the visible range. Without a
     * LinearLayoutManager the range falls back to 0..0, so only position 0 is tried; a holder that
     * is not found comes back null and attachHolder skips it.
     */
    fun enableHolderCallbacks() {
        holderCallbacksEnabled = true
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        for (i in (layoutManager?.findFirstVisibleItemPosition() ?: 0)..(layoutManager?.findLastVisibleItemPosition() ?: 0)) {
            attachHolder(recyclerView?.findViewHolderForAdapterPosition(i))
        }
    }

    fun attachHolder(holder: RecyclerView.ViewHolder?) {
        @Suppress("USELESS_IS_CHECK")
        if (holder is ViewHolder) holder
        holder?.bindingAdapterPosition?.takeIf { it >= 0 && it < items.size }?.also {
            (if (it < items.size) items[it] else null)?.onViewAttachedToWindow(holder)
        }
    }

    /**
     * Mirror of enableHolderCallbacks: turns forwarding off and sends a detach event to each
     * visible holder, with the same 0..0 fallback.
     */
    fun disableHolderCallbacks() {
        holderCallbacksEnabled = false
        val layoutManager = recyclerView?.layoutManager as? LinearLayoutManager
        for (i in (layoutManager?.findFirstVisibleItemPosition() ?: 0)..(layoutManager?.findLastVisibleItemPosition() ?: 0)) {
            detachHolder(recyclerView?.findViewHolderForAdapterPosition(i))
        }
    }

    /**
     * Drops the callbacks and the view reference; the clear calls remove every scroll and
     * child-attach listener on the RecyclerView, not only ones this adapter added.
     */
    fun release() {
        fragmentCallback = null
        changeItemsCallback = null
        recyclerView?.clearOnScrollListeners()
        recyclerView?.clearOnChildAttachStateChangeListeners()
        recyclerView = null
    }

    // Diffs on the executor; on the main thread swaps the items, dispatches the changes and starts
    // the next queued update.
    private fun diffItems(callback: DiffUtilCallback<ListItem>, newItems: List<ListItem>) {
        val result = DiffUtil.calculateDiff(callback)
        mainHandler.post {
            // Drops the result if its list is no longer the queue head, which is the case after a
            // non-animated submit has cleared the queue meanwhile; lists are compared by identity,
            // not equality.
            if (pendingDiffs.peek()?.first !== newItems) return@post
            items.setAll(newItems)
            result.dispatchUpdatesTo(PostDiffResultsCallback(this))
            // Reports the change only after the new list is in place and the notify calls have
            // gone out.
            changeItemsCallback?.onChange(2)
            pendingDiffs.poll()
            // The next queued list is diffed against a fresh copy of the items just applied. With
            // A and then B submitted while A's diff runs, B is diffed against A, not against the
            // list before A.
            pendingDiffs.peek()?.let { (next, position) ->
                executor.execute { diffItems(DiffUtilCallback(position, CopyOnWriteArrayList(items), next), next) }
            }
        }
    }

    /**
     * Animated updates are queued and diffed in order; a non-animated one discards any queued or
     * running diff and rebinds the whole list with notifyDataSetChanged.
     */
    fun submitItems(scrollPosition: Int, newItems: List<ListItem>, animate: Boolean) {
        if (animate) {
            // A diff is started only when no other update is queued
            pendingDiffs.add(Pair(newItems, scrollPosition))
            if (pendingDiffs.size == 1) {
                executor.execute { diffItems(DiffUtilCallback(scrollPosition, CopyOnWriteArrayList(items), newItems), newItems) }
            }
        } else {
            pendingDiffs.clear()
            items.setAll(newItems)
            notifyDataSetChanged()
        }
    }

    fun setItems(newItems: List<ListItem>) {
        submitItems(RecyclerView.NO_POSITION, newItems, animate = false)
    }

    override fun getItems(): List<ListItem> {
        return items
    }

    override fun getMetaData(position: Int): ListItemMetaData {
        return items[position].metaData
    }

    /**
     * Adapter and item positions are the same here.
     */
    override fun getIndex(position: Int): Int {
        return position
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun getItemId(position: Int): Long {
        return items[position].uid.contentId
    }

    override fun getItemViewType(position: Int): Int {
        // Positions past the end get view type 0.
        val viewType = (if (position < items.size) items[position] else null)?.uid?.viewType ?: 0
        viewTypePositions.put(viewType, position)
        return viewType
    }

    /**
     * Each attach sets up a new reply swipe helper bound to this adapter, with no row swiped at
     * the start.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
        val callback = ReplyItemTouchCallback()
        callback.adapterRef = this
        callback.swipedPosition = -1
        BounceBackItemTouchHelper(callback).attachToRecyclerView(recyclerView)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (if (position < items.size) items[position] else null)?.bindViewHolder(holder)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: MutableList<Any>) {
        // Returns early only when the item handled the payloads and there were some. An empty
        // payload list, an out-of-range position or an unhandled payload falls through to a full
        // bind. Only payload entries that are lists are passed to the item.
        if ((position < items.size) && items[position].handlePayloads(holder, ArrayList(payloads.filterIsInstance<List<PayloadResult>>())) && !payloads.isNullOrEmpty()) {
            return
        }
        onBindViewHolder(holder, position)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // RecyclerView asks for a position's view type before creating its holder, so the stored
        // position belongs to an item of this type; SparseIntArray.get returns 0 for a type it has
        // never seen.
        val position = viewTypePositions.get(viewType)
        return items[position].createViewHolder(parent)
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holderCallbacksEnabled) detachHolder(holder)
    }
}
