package ru.galnelio.osnova.view.widget.postMenu

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import javax.inject.Inject
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.apply
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.databinding.WidgetPostMenuBinding
import ru.galnelio.osnova.view.widget.CommentIconView
import ru.galnelio.osnova.view.widget.IconCountView
import ru.galnelio.osnova.view.widget.viewInterfaces.CounterVisibility

/**
 * View for showing the post menu.
 * It shows information and clicking on elements will call the [listener].
 */
class PostMenuView(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int
) : Hilt_PostMenuView(context, attrs, defStyle) {

    /** A listener that is called when you click on a interface element. */
    var listener: Listener? = null

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    val binding: WidgetPostMenuBinding

    constructor(context: Context, set: AttributeSet?) : this(context, set, 0)

    init {
        val inflater = LayoutInflater.from(context)
        // The two-argument inflate adds the layout's children directly to this ConstraintLayout.
        binding = WidgetPostMenuBinding.inflate(inflater, this)
    }

    /**
     * Callbacks are set again on every attach, and clicks before the first attach are not wired.
     * The listener is read at click time, so it can be replaced at any moment.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()

        binding.apply {
            viewsButton.setCallbacks { listener?.onViewsClick() }
            commentButton.setListener { listener?.onCommentsClick() }
            shareButton.setOnClickListener { listener?.onShareClick() }
            favoriteButton.setListener { listener?.onFavoritesClick() }
            giftButton.setOnClickListener { listener?.onGiftClick() }
        }
    }

    /** Binds data to the view. */
    fun bindData(data: Data) {
        // Destructuring follows the order of Data's properties, so reordering them swaps these
        // values.
        val (views, comments, favorites, gift) = data

        val viewsBinding = binding.viewsButton
        val commentsBinding = binding.commentButton
        val favoritesBinding = binding.favoriteButton

        // The number of views.
        viewsBinding.setContent(views)

        // Comments.
        commentsBinding.visibility = when (comments.isEnabled) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        // Inside apply, binding resolves to the receiver view's own binding, which holds the
        // counter views. The favorites block below works the same way.
        commentsBinding.getView<CommentIconView>().apply {
            val count = comments.count
            val newCount = comments.newCount

            binding.apply {
                // A zero count hides the number instead of showing "0".
                countTextView.visibility = if (count != 0) View.VISIBLE else View.GONE
                countTextView.text = count.toString()

                // With 5 comments and 2 new, both "5" and "+2" show. With 5 and 5 new, only "5"
                // shows. The text is set even when hidden.
                val showNewCount = (newCount > 0 && newCount != count)
                newCountTextView.visibility = if (showNewCount) View.VISIBLE else View.GONE
                newCountTextView.text = "+$newCount"

                // Hides the container when both counters are gone, so no empty space is left.
                countersContainer.isGone = !countTextView.isVisible && !newCountTextView.isVisible
            }
            binding.newCountTextView.apply(comments.dynamicColors)
        }

        // Favorites
        favoritesBinding.getView<IconCountView>().apply {
            val dynamicColors = this@PostMenuView.dynamicColors
            // The current variant is read on every bind, so a variant change shows up on the next
            // bindData.
            tintActive = Color.Raw(dynamicColors.getPrototype(dynamicColors.variant).accent)
            val state = when {
                favorites.isAddedToFavorite -> IconCountView.State.ACTIVE
                else -> IconCountView.State.DEFAULT
            }
            val count = favorites.count
            binding.countTextView.visibility = if (count != 0) View.VISIBLE else View.GONE
            binding.countTextView.text = count.toString()
            setState(state)
        }

        // Gift
        binding.giftButton.isVisible = gift.isAvailable

        // The margin before a button depends on whether the previous button shows a counter.
        val buttons = listOf(
            commentsBinding, favoritesBinding, binding.shareButton
        )
        // This runs after the counters are updated, so it reads this bind's visibility. The first
        // button keeps its margin. If the comments counter shows, favorites gets 4dp, otherwise
        // 8dp. A gone button still counts as the previous one. Each first child must implement
        // CounterVisibility, and each layoutParams must be ConstraintLayout.LayoutParams, or the
        // cast throws.
        buttons.forEachIndexed { index, view ->
            buttons.getOrNull(index - 1)?.let { previous ->
                view.layoutParams = (view.layoutParams as ConstraintLayout.LayoutParams).apply {
                    marginStart = when {
                        (previous.children.first() as CounterVisibility).isVisible() -> {
                            dpToPxInt(4, context)
                        }
                        else -> {
                            dpToPxInt(8, context)
                        }
                    }
                }
            }
        }
    }

    /** Data for the view. */
    data class Data(
        val views: Views,
        val comments: Comments,
        val favorites: Favorites,
        val gift: Gift
    ) {
        /** Data about the views. */
        data class Views(val count: Int, val onlineCount: Int)

        /**
         * Data about the comments.
         *
         * @param isEnabled is the comments enabled.
         * @param count comment count.
         * @param newCount number of new comments.
         * @param dynamicColors dynamic colors to calculate the color of [newCount].
         */
        data class Comments(
            val isEnabled: Boolean,
            val count: Int,
            val newCount: Int,
            val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>
        )

        /**
         * Data about favorites
         *
         * @param count the number of times it has been added to favorites.
         * @param isAddedToFavorite whether it is added to its favorites.
         */
        data class Favorites(val count: Int, val isAddedToFavorite: Boolean)

        /**
         * Data about which gifts are available.
         *
         * @param isAvailable whether it is available.
         */
        data class Gift(val isAvailable: Boolean)
    }

    /** A listener for menu events. */
    interface Listener {
        fun onViewsClick()
        fun onCommentsClick()
        fun onFavoritesClick()
        fun onGiftClick()
        fun onShareClick()
    }
}
