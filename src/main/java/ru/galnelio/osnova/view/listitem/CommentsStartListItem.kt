/*
 * Renders the header row above a comment list: a title with the comment count or a loading text, a
 * sorting icon, and a thread-subscription icon. Data holds mutable state. calculatePayloads turns
 * the differences between two items' Data into one typed payload per changed field. handlePayloads
 * routes each payload to a handler class, which writes the new value back into this item's Data
 * and redraws only the views that field affects. bindViewHolder does the full bind without
 * animation.
 */
package ru.galnelio.osnova.view.listitem

import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.graphics.Point
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.types.tint.ktx.plural
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.ListitemCommentsStartBinding
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.ktx.setTouchPointClickListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class CommentsStartListItem(
    val data: Data,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    val listener: Listener
) : ListItem {

    interface Listener {
        fun onIconClicked(point: Point)
        fun onSubscribeToggled(subscribed: Boolean)
    }

    class ViewHolder(
        val binding: ListitemCommentsStartBinding
    ) : BaseViewHolder(binding.root) {

        /**
         * Kept across calls so that a colour transition still in progress can be cancelled before
         * a new one starts or before a static tint is applied.
         */
        private var animator: ObjectAnimator? = null

        fun showSorting(show: Boolean) {
            binding.sortingIcon.visibility = if (show) {
                View.VISIBLE
            } else {
                View.GONE
            }
        }

        fun updateThreadIcon(
            isLoading: Boolean,
            commentsCount: Int,
            subscribedToThreads: Boolean,
            dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
            animate: Boolean,
            listener: Listener
        ) {
            // The accent from the current dynamic colour variant is the end state when subscribed;
            // the theme icon colour is the end state when not subscribed.
            val inactiveColor = dynamicColors.getPrototype(dynamicColors.variant).accent
            val activeColor = itemView.context.getColor(R.color.osnova_theme_skins_Icon)
            // Example: subscribedToThreads true runs from the icon colour to the accent; false
            // runs the reverse.
            val startColor = if (subscribedToThreads) activeColor else inactiveColor
            val endColor = if (subscribedToThreads) inactiveColor else activeColor

            if (animate) {
                if (animator?.isRunning == true) animator?.cancel()
                // Animates the view's colorFilter property, so the Int produced by ArgbEvaluator
                // reaches the view's colour filter setter on each frame.
                animator = ObjectAnimator.ofObject(
                    binding.threadIconView,
                    "colorFilter",
                    ArgbEvaluator(),
                    startColor,
                    endColor
                ).apply {
                    interpolator = LinearOutSlowInInterpolator()
                    duration = 250L
                    start()
                }
            } else {
                animator?.cancel()
                // The filter is cleared first because a filter left by an earlier animation would
                // otherwise override the drawable tint.
                binding.threadIconView.clearColorFilter()
                binding.threadIconView.drawable.setTint(endColor)
            }

            // Re-attached on every call so the lambda captures the current subscribedToThreads and
            // asks the listener for its negation.
            binding.threadIconContainerView.setDebouncedClickListener {
                listener.onSubscribeToggled(!subscribedToThreads)
                it.isHapticFeedbackEnabled = true
                it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
            }
            // Set after the listener is attached, because attaching a click listener can mark a
            // View clickable; a count of 0 or loading true leaves the icon untappable.
            binding.threadIconContainerView.isClickable = !isLoading && commentsCount != 0
        }

        fun updateTitle(isLoading: Boolean, commentsCount: Int) {
            // A loading state with 0 comments shows the loading text, and an idle state with 0
            // shows the plain label. Any non-zero count shows the plural form, even while loading
            // (for example, 3 during loading).
            val title = if (isLoading && commentsCount == 0) {
                itemView.context.getString(R.string.loading_comments)
            } else if (!isLoading && commentsCount == 0) {
                itemView.context.getString(R.string.comments)
            } else {
                commentsCount.plural(
                    itemView.resources.getStringArray(R.array.comments_plural),
                    "%d",
                    true
                )
            }
            binding.titleView.text = title
        }
    }

    /**
     * Fields are var because the change handlers write incoming payload values into this same
     * instance.
     */
    data class Data(
        var commentsCount: Int,
        var sortPosition: Int,
        var subscribedToThreads: Boolean,
        var isLoading: Boolean
    ) {
        // Hashed and printed in the order commentsCount, subscribedToThreads, sortPosition, isLoading
        override fun hashCode(): Int {
            var result = commentsCount.hashCode()
            result = result * 31 + subscribedToThreads.hashCode()
            result = result * 31 + sortPosition.hashCode()
            return result * 31 + isLoading.hashCode()
        }

        override fun toString(): String =
            "Data(commentsCount=$commentsCount, subscribedToThreads=$subscribedToThreads, " +
                "sortPosition=$sortPosition, isLoading=$isLoading)"
    }

    data class ChangedSortPosition(val value: Int) : ChangedPayload
    data class ChangedCommentsCount(val value: Int) : ChangedPayload
    data class ChangedSubscribeThread(val value: Boolean) : ChangedPayload
    data class ChangedIsLoading(val value: Boolean) : ChangedPayload

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Flattens all payload batches into one list and registers one handler per payload type. Each
     * handler is built around this item, so this item's Data is what gets updated.
     */
    override fun handlePayloads(
        holder: RecyclerView.ViewHolder,
        payloads: ArrayList<List<PayloadResult>>
    ) = handlePayloads(holder as ViewHolder, payloads.flatten()) {
        onChange<ChangedSortPosition>(CommentsStartSortPositionHandler(this@CommentsStartListItem))
        onChange<ChangedIsLoading>(CommentsStartIsLoadingHandler(this@CommentsStartListItem))
        onChange<ChangedCommentsCount>(CommentsStartCommentsCountHandler(this@CommentsStartListItem))
        onChange<ChangedSubscribeThread>(CommentsStartSubscribeThreadHandler(this@CommentsStartListItem))
    }

    /**
     * The same constant for every instance, so any two header items carry equal uids.
     */
    override val uid get() = AdapterUid(-1625858640, -4L)

    override fun canRecycle() = false

    /**
     * Emits one Change per differing field, comparing this Data with the new item's Data. For
     * example, old count 3 with loading true and new count 7 with loading false yields
     * ChangedIsLoading(false), then ChangedCommentsCount(7). The cast throws ClassCastException
     * for any other item type.
     */
    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val oldData = data
        val newData = (item as CommentsStartListItem).data

        if (oldData.sortPosition != newData.sortPosition) {
            builder.addResult(PayloadResult.Change(ChangedSortPosition(newData.sortPosition)))
        }
        if (oldData.isLoading != newData.isLoading) {
            builder.addResult(PayloadResult.Change(ChangedIsLoading(newData.isLoading)))
        }
        if (oldData.commentsCount != newData.commentsCount) {
            builder.addResult(PayloadResult.Change(ChangedCommentsCount(newData.commentsCount)))
        }
        if (oldData.subscribedToThreads != newData.subscribedToThreads) {
            builder.addResult(PayloadResult.Change(ChangedSubscribeThread(newData.subscribedToThreads)))
        }
        // With no differing fields the result is IsContentEquals, so the returned list is never
        // empty.
        if (builder.results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return builder.results
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemCommentsStartBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The full bind applies the static tint (animate false) and uses the same five-comment
     * threshold as the count handler.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        (holder as ViewHolder).apply {
            updateTitle(data.isLoading, data.commentsCount)
            updateThreadIcon(data.isLoading, data.commentsCount, data.subscribedToThreads, dynamicColors, false, listener)
            showSorting(data.commentsCount >= 5)
            binding.sortingIcon.setTouchPointClickListener { listener.onIconClicked(it) }
        }
    }
}
