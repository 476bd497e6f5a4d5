/*
 * Shows shimmering placeholder rows in a RecyclerView, one kind per MockType. createViewHolder
 * picks a layout from the type and, for the two voter variants, sets the short or long form on the
 * inflated MockCommentVoterView. The attach and detach callbacks then start and stop the shimmer
 * on that same R.id.mockView, so it runs only while the row is in the window. Equality comes from
 * the data class, so two items match exactly when their types match, and calculatePayloads reports
 * that.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.osnova.view.MockCommentView
import ru.galnelio.osnova.view.MockCommentVoterView
import ru.galnelio.osnova.view.MockEntryView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 *  Вью для заглушек.
 */
data class MockListItem(
    val type: MockType
) : ListItem {
    /**
     * Each variant selects a layout and an adapter id, and for the voter views also the short or
     * long form.
     */
    sealed class MockType {
        data object Entry : MockType()
        data object Comment : MockType()
        data object CommentVoterShort : MockType()
        data object CommentVoterLong : MockType()
        data object CommentProfile : MockType()
    }

    class ViewHolder(containerView: View): BaseViewHolder(containerView)

    /**
     * Only the Comment type opts out of recycling; the other four return true.
     */
    override fun canRecycle(): Boolean = type != MockType.Comment

    /**
     * Constant false; no type enables a divider.
     */
    val isDividerEnabled: Boolean get() = false

    override val uid: AdapterUid
        get() {
            // Every type maps to its own constant, so Comment and CommentProfile keep separate ids
            // even though they share a layout.
            val id = when (type) {
                MockType.Entry -> -1116790442
                MockType.Comment -> -1246799293
                MockType.CommentProfile -> 411575181
                MockType.CommentVoterShort -> -1528705015
                MockType.CommentVoterLong -> -1434988241
            }
            return AdapterUid(id)
        }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val layout = when (type) {
            MockType.Entry -> R.layout.listitem_mock_entry
            MockType.Comment, MockType.CommentProfile -> R.layout.listitem_mock_comment
            MockType.CommentVoterShort, MockType.CommentVoterLong -> R.layout.listitem_mock_comment_voter
        }
        val view = inflater.inflate(layout, parent, false)
        // The voter form is set once, at creation; the shimmer callbacks do not touch it again.
        if (type == MockType.CommentVoterShort) {
            view.findViewById<MockCommentVoterView>(R.id.mockView).setShort(true)
        } else if (type == MockType.CommentVoterLong) {
            view.findViewById<MockCommentVoterView>(R.id.mockView).setShort(false)
        }
        return ViewHolder(view)
    }

    override fun onViewAttachedToWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is ViewHolder) return
        when (type) {
            // Each branch looks up R.id.mockView with the view class that matches the layout
            // createViewHolder inflated for the same type.
            MockType.Entry -> holder.itemView.findViewById<MockEntryView>(R.id.mockView).startShimmer()
            MockType.Comment, MockType.CommentProfile -> holder.itemView.findViewById<MockCommentView>(R.id.mockView).startShimmer()
            MockType.CommentVoterLong, MockType.CommentVoterShort -> holder.itemView.findViewById<MockCommentVoterView>(R.id.mockView).startShimmer()
        }
    }

    override fun onViewDetachedFromWindow(holder: RecyclerView.ViewHolder) {
        if (holder !is ViewHolder) return
        when (type) {
            // Mirrors onViewAttachedToWindow, so a shimmer started on attach is stopped when the
            // row leaves the window.
            MockType.Entry -> holder.itemView.findViewById<MockEntryView>(R.id.mockView).stopShimmer()
            MockType.Comment, MockType.CommentProfile -> holder.itemView.findViewById<MockCommentView>(R.id.mockView).stopShimmer()
            MockType.CommentVoterLong, MockType.CommentVoterShort -> holder.itemView.findViewById<MockCommentVoterView>(R.id.mockView).stopShimmer()
        }
    }

    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val payloads = builder.results
        // The cast throws ClassCastException for any other item type; for two MockListItems equals
        // compares type, so Entry vs Entry adds IsContentEquals and Entry vs Comment adds
        // CalculateImpossible.
        if (equals(newItem as MockListItem)) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (payloads.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return payloads
    }
}
