/*
 * Builds a list row that shows a news entry's title followed by an inline comment-counter badge.
 * On bind, a badge layout is inflated, filled with counts, measured, and drawn into a bitmap. That
 * bitmap becomes an image span covering a placeholder token appended to the title text. Diffing
 * relies on equality over the entry and the auth flag: equal items report equal content, and
 * differing ones report that no payload can be computed. A tap anywhere on the row is routed to
 * the text view, which passes the entry to the listener.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.text.Spannable
import android.text.SpannableString
import android.text.style.DynamicDrawableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.textview.MaterialTextView
import java.util.Locale
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.spans.CenteredImageSpan
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.databinding.ListitemNewsWidgetItemBinding
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.mvvm.model.homechild.EntryNewsItemListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * The listener is mutable and is not part of equals or hashCode, so replacing it does not make two
 * items differ.
 */
class EntryNewsItemListItem(
    val entry: EntryPojoMini,
    val isAuth: Boolean
) : ListItem {
    var listener: EntryNewsItemListener? = null

    override val uid: AdapterUid get() {
        // Pairing a fixed type constant with the entry id gives each entry a stable identity
        // across list updates.
        return AdapterUid(-839186183, entry.entryId.toLong())
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemNewsWidgetItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder
        val context = holder.itemView.context

        // Missing counters count as zero comments.
        val comments = entry.counters?.comments ?: 0
        val commentsSeen = entry.commentsSeenCount?.count
        // New comments are the total minus the seen count, or 0 when the seen count is unknown.
        // For example, 12 comments with 9 seen gives 3, while 12 with 15 seen gives -3, which
        // keeps the plus label hidden.
        val newComments = commentsSeen?.let { comments - it } ?: 0

        val showExpandComments = comments != 0 || newComments != 0
        // Two spaces separate the title from the placeholder, and only the placeholder characters
        // are later covered by the image span.
        val title = entry.title + if (showExpandComments) "  {comment}" else ""

        val spannableTitle = SpannableString(title)
        if (showExpandComments) {
            val commentsView = View.inflate(context!!, R.layout.span_listitem_news_comments_count, null)

            commentsView.findViewById<MaterialTextView>(R.id.newComments)!!.apply {
                // The plus label appears only for an authenticated user with a positive
                // new-comment count.
                setVisibility(if (newComments > 0 && isAuth) View.VISIBLE else View.GONE)
                setText(
                    String.format(
                        Locale.getDefault(),
                        "%s ",
                        "+$newComments"
                    )
                )
            }

            commentsView.findViewById<MaterialTextView>(R.id.comments)!!.apply {
                setVisibility(if (comments > 0) View.VISIBLE else View.GONE)
                setText(String.format(Locale.getDefault(), "%d", comments))
            }

            // Render the counters view into a bitmap so it can be embedded as an image span
            val width = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            val height = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
            commentsView.measure(width, height)
            // Layout assigns bounds to the view and its children at their measured sizes, and the
            // drawing below depends on them.
            commentsView.layout(0, 0, commentsView.measuredWidth, commentsView.measuredHeight)

            val b = Bitmap.createBitmap(
                commentsView.measuredWidth,
                commentsView.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val c = Canvas(b)
            commentsView.background?.draw(c)
            commentsView.draw(c)

            val drawable = BitmapDrawable(commentsView.resources, b).apply {
                // Top is -1dp and bottom is intrinsic height minus 1dp, so the height is unchanged
                // and the image shifts up by 1dp. At 2px per dp with a 40px bitmap, the bounds run
                // from -2 to 38.
                bounds = Rect(0, 1.dpToPxInt(context) * -1, intrinsicWidth, intrinsicHeight - 1.dpToPxInt(context))
            }
            val imageSpan = CenteredImageSpan(drawable, DynamicDrawableSpan.ALIGN_BASELINE)
            // The span start and end are the index of the placeholder and that index plus its
            // length.
            spannableTitle.setSpan(
                imageSpan,
                title.indexOf("{comment}"),
                title.indexOf("{comment}") + "{comment}".length,
                Spannable.SPAN_INCLUSIVE_EXCLUSIVE
            )
        }

        holder.binding.run {
            textView.text = spannableTitle
            // The row's click is forwarded to the text view, so both lead to the same listener
            // call.
            root.setOnClickListener { holder.binding.textView.performClick() }
            textView.setOnClickListener { listener?.onTextClicked(entry) }
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is EntryNewsItemListItem) return false
        if (entry != other.entry) return false
        if (isAuth != other.isAuth) return false
        return true
    }

    /**
     * The cast assumes the differ only compares items of this type. Equal items yield
     * IsContentEquals; anything else yields CalculateImpossible.
     */
    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        return PayloadResultBuilder().apply {
            val newItem = item as EntryNewsItemListItem

            if (this@EntryNewsItemListItem == newItem) {
                addResult(PayloadResult.IsContentEquals)
            } else {
                addResult(PayloadResult.CalculateImpossible)
            }

            if (results.isEmpty()) {
                addResult(PayloadResult.IsContentEquals)
            }
        }.results
    }

    /**
     * The hash uses the same two fields as equals.
     */
    override fun hashCode(): Int {
        var result = entry.hashCode()
        result = 31 * result + isAuth.hashCode()
        return result
    }

    override fun toString(): String {
        return "EntryNewsItemListItem(entry=$entry, isAuth=$isAuth)"
    }

    inner class ViewHolder(val binding: ListitemNewsWidgetItemBinding) : BaseViewHolder(binding.root)

    companion object {
        const val VIEW_TYPE = 0
    }
}
