/*
 * Adds at most one footer row below a list, showing an error-with-retry, loading, end-of-list or
 * spacer item chosen by an integer state, or nothing when the state is -1. setState turns each
 * state change into the matching insert, remove or change notification, and the adapter methods
 * read the item for the current state. Retry taps on the error item are forwarded to
 * retryListener.
 */
package ru.galnelio.osnova.adapter

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.osnova.view.listitem.EndListItem
import ru.galnelio.osnova.view.listitem.ErrorRetryListItem
import ru.galnelio.osnova.view.listitem.LoadingListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem

class LoaderFooterAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var retryListener: (() -> Unit)? = null

    private val endItem = EndListItem()
    private val loadingItem = LoadingListItem()
    private val spaceItem = SpaceListItem(
        SpaceListItem.Data(
            75,
            R.color.osnova_theme_skins_Background
        )
    )
    private val errorItem = ErrorRetryListItem().apply {
        listener = object : ErrorRetryListItem.Listener {
            override fun onRetry() {
                // retryListener is read at tap time, so it can be assigned after construction.
                retryListener?.invoke()
            }
        }
    }

    /**
     * Starts at -1, so the footer is hidden until setState is called.
     */
    private var state = -1

    private fun currentItem(): ListItem? = when (state) {
        1 -> errorItem
        2 -> loadingItem
        3 -> endItem
        4 -> spaceItem
        else -> null
    }

    fun hasItem() = state != -1

    fun setState(newState: Int) {
        // The row count is taken before the state changes so it can be compared with the count
        // afterwards.
        val oldCount = if (hasItem()) 1 else 0
        if (newState == state) {
            return
        }
        state = newState
        val newCount = if (hasItem()) 1 else 0

        // Examples: 2 to 3 keeps one row and changes position 0; -1 to 2 inserts at 0; 2 to -1
        // removes position 0.
        if (oldCount == newCount) {
            if (newCount != 0) notifyItemChanged(newCount - 1)
        } else {
            if (oldCount == 0) {
                notifyItemInserted(newCount - 1)
            } else {
                notifyItemRemoved(newCount)
            }
        }
    }

    override fun getItemCount(): Int = if (hasItem()) 1 else 0
    /**
     * The !! calls assume RecyclerView only queries a position that exists, and a position exists
     * only while a state is set.
     */
    override fun getItemId(position: Int): Long = currentItem()!!.uid.contentId.toLong()
    override fun getItemViewType(position: Int): Int = currentItem()!!.uid.viewType

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return currentItem()!!.createViewHolder(parent)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        currentItem()?.bindViewHolder(holder)
    }
}
