/*
 * Shows mention suggestions in a vertical list backed by a lazily built ListAdapter. The layout
 * manager stacks from the end, so short lists sit at the bottom edge. setMentions swaps the items
 * and adds padding only when there is something to show, so an empty list takes no padding.
 */
package ru.galnelio.osnova.view.widget.comments

import android.content.Context
import android.util.AttributeSet
import androidx.core.content.ContextCompat
import androidx.core.view.updatePadding
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.view.ktx.dpToPxFloatSystem
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.view.widget.recyclerview.CustomLinearLayoutManager

class CommentMentionsView : RecyclerView {
    private val mAdapter by lazy { ListAdapter() }

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    constructor(context: Context, set: AttributeSet?, defStyle: Int) : super(context, set, defStyle) {
        setAdapter(mAdapter)
        addItemDecoration(object: ru.galnelio.osnova.adapter.ItemDecoration(context) {
            override fun createSpacerPayload(orientation: Int, type: Long): DividerPayload {
                // Each spacer is 4dp in the same colour as this view's background, so the gaps
                // between rows blend in.
                return DividerPayload(orientation, type, 3, 4f.dpToPxFloatSystem(), 0, R.color.osnova_theme_MediaPickerPopupMenuBackground)
            }
        })
        setBackgroundColor(ContextCompat.getColor(context, R.color.osnova_theme_MediaPickerPopupMenuBackground))
        layoutManager = CustomLinearLayoutManager(VERTICAL, false).apply {
            // With stackFromEnd, items fill from the bottom, so a short list stays next to the
            // bottom edge.
            stackFromEnd = true
        }
    }

    fun setMentions(list: List<ListItem>) {
        mAdapter.setItems(list)
        // With three items the list gets 8dp top and 4dp bottom padding; with none, both are 0.
        val topPadding = if (list.isNotEmpty()) 8.dpToPxIntSystem() else 0
        val bottomPadding = if (list.isNotEmpty()) 4.dpToPxIntSystem() else 0
        updatePadding(top = topPadding, bottom = bottomPadding)
    }
}
