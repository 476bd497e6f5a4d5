/*
 * Reports which list items are on screen while a RecyclerView scrolls, and subclasses act on them
 * through onItemsVisible. onScrollStateChanged records the latest scroll state, and onScrolled
 * only scans when that state is one the Config rule allows. Each scan walks the visible positions
 * of a LinearLayoutManager and reads each position's metadata from the adapter, or from the first
 * metadata-providing child of a ConcatAdapter. It keeps holders whose class is listed in Config
 * and measures how much of each item is visible. A scan that finds no items makes no callback.
 */
package ru.galnelio.osnova.adapter

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_recyclerview.adapter.DefaultListItemMetaData
import ru.galnelio.core_recyclerview.adapter.MetaDataProvider

abstract class ScrollItemListener(private val config: Config) : RecyclerView.OnScrollListener() {
    /**
     * Starts idle, so scrolls that happen before any state change are judged as idle.
     */
    private var scrollState = RecyclerView.SCROLL_STATE_IDLE
    private fun isMetaDataAdapter(adapter: RecyclerView.Adapter<*>) =
        adapter is MetaDataProvider

    private fun findMetaDataProvider(recyclerView: RecyclerView): MetaDataProvider? {
        return with(recyclerView) {
            when (val adapt = adapter) {
                is ConcatAdapter ->
                    adapt.adapters.firstOrNull {
                        isMetaDataAdapter(it)
                    } as? MetaDataProvider
                is MetaDataProvider -> adapt
                else -> null
            }
        }
    }

    /**
     * Gives the percent of the view's measured height that is on screen, rounded down by integer
     * division. For example, 150 visible pixels of a 300-pixel view give 50, and a view with no
     * visible rect gives 0.
     */
    private fun visiblePercent(view: View): Int {
        val r = Rect()
        if (!view.getLocalVisibleRect(r)) return 0
        return r.height() * 100 / view.measuredHeight
    }

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        super.onScrollStateChanged(recyclerView, newState)
        scrollState = newState
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (scrollState in config.scrollStateRule.states) {
            // With any other layout manager the scan stops here.
            val linearLayoutManager = recyclerView.layoutManager as? LinearLayoutManager ?: return
            val firstPosition = linearLayoutManager.findFirstVisibleItemPosition()
            val lastPosition = linearLayoutManager.findLastVisibleItemPosition()
            val items = mutableListOf<Item>()
            for (visibilityPosition in firstPosition..lastPosition) {
                val holder = recyclerView
                    .findViewHolderForAdapterPosition(visibilityPosition) ?: continue
                // If the provider throws for a position, that item is skipped and the scan goes
                // on.
                runCatching {
                    findMetaDataProvider(recyclerView)?.getMetaData(visibilityPosition)
                }.getOrNull()?.let { meta ->
                    (meta as? DefaultListItemMetaData)?.let { metaData ->
                        val contentId = metaData.contentId
                        val statGroup = metaData.statGroup
                        // Compares the exact runtime class, so a subclass of a listed holder type
                        // only matches if it is listed itself.
                        if (holder.javaClass in config.holderTypes) {
                            items += Item(
                                contentId,
                                statGroup = statGroup,
                                visibilityPercentage = visiblePercent(holder.itemView),
                                holderIndex = visibilityPosition
                            )
                        }
                    }
                }
            }
            if (items.isNotEmpty()) {
                onItemsVisible(items)
            }
        }
    }

    abstract fun onItemsVisible(items: List<Item>)

    data class Config(
        val scrollStateRule: Rule,
        val holderTypes: List<Class<out RecyclerView.ViewHolder>>
    ) {
        // Each rule lists the RecyclerView scroll states in which onScrolled reports items.
        @Suppress("unused")
        enum class Rule(vararg val states: Int) {
            IDLE(RecyclerView.SCROLL_STATE_IDLE),
            DRAGGING_AND_IDLE(RecyclerView.SCROLL_STATE_DRAGGING, RecyclerView.SCROLL_STATE_IDLE),
            ALL(
                RecyclerView.SCROLL_STATE_IDLE,
                RecyclerView.SCROLL_STATE_SETTLING,
                RecyclerView.SCROLL_STATE_DRAGGING
            )
        }
    }

    data class Item(
        val contentId: Long,
        val optionalId: Long? = null,
        val statGroup: String?,
        val visibilityPercentage: Int,
        val holderIndex: Int
    )
}
