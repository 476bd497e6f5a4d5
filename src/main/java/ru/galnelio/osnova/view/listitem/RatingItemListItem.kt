/*
 * Shows one rating row in a RecyclerView: position, subsite title and avatar, optional rating text
 * with trend arrows, and a subscribe button. The adapter builds the ViewHolder through
 * createViewHolder, then bindViewHolder fills it from the immutable Data. Clicks go to the mutable
 * listener; nothing happens if it is unset. The holder records which item it currently shows, so a
 * late subscription result only changes the button while that item is still bound.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemRatingItemBinding
import ru.galnelio.osnova.db.pojo.RatingPOJO
import ru.galnelio.osnova.ktx.backgroundDrawable
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class RatingItemListItem(
    private val data: Data
) : OsnovaListItem {
    override val isEnabled get() = true
    override val itemId: Long get() = super.getItemId()
    override val viewType get() = 77

    var listener: Listener? = null

    /**
     * Equality and hashing use only data and ignore the listener, so items with equal Data count
     * as the same.
     */
    override fun hashCode() = data.hashCode()
    override fun equals(other: Any?) =
        this === other || (other is RatingItemListItem && data == other.data)

    override fun toString() = "RatingItemListItem(data=$data)"

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        ViewHolder(ListitemRatingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val ctx = holder.itemView.context
        (holder as ViewHolder).apply {
            val pojo = data.ratingPOJO
            // A missing rating or position is shown as 0.
            val posInt = pojo?.position?: 0
            // From 10,000 up, integer division shortens the number: 12,345 becomes "12k".
            binding.position.text = when {
                posInt < 10_000 -> posInt.toString()
                else -> "${posInt / 1000}k"
            }

            val subsite = data.ratingPOJO?.subsite
            binding.title.text = subsite?.title ?: ""
            // Picasso refuses an empty path, so a null or empty resized URL is swapped for a
            // non-empty one. The placeholder drawable then covers the avatar.
            Picasso.get()
                .load(LeonardoOsnova.resizedUrl(subsite?.image, 108).let { if (it.isNullOrEmpty()) "http://null" else it })
                .resize(24.dipToPxInt(ctx), 24.dipToPxInt(ctx)).centerCrop()
                .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                .error(R.drawable.osnova_common_rectangle_placeholder)
                .into(binding.avatar)

            updateSubscribe(subsite?.subscribed == true)
            // Hidden for the current user's own subsite and, unless forced, for already subscribed ones
            setSubscribeVisibility(
                when {
                    // This check comes first, so the user's own subsite hides the button even when
                    // forceShowSubscribeButton is set.
                    Auth.instance.isCurrentUser(subsite?.id) -> false
                    subsite?.subscribed == true && !data.forceShowSubscribeButton -> false
                    else -> true
                }
            )

            // With showRating off, null hides the rating text and state 0 hides both arrows.
            setRating(if (data.showRating) pojo?.rating else null)
            setPositionArrows(if (data.showRating) pojo?.state?: 0 else 0)
            setBackground(backgroundDrawable(ctx, data.backgroundColorRes))
            // The subscription callback below reads this to detect whether the holder has since
            // been rebound to another item.
            boundItem = this@RatingItemListItem

            binding.container.setOnClickListener {
                data.ratingPOJO?.subsite?.let {
                    listener?.onSubsiteClick(it.id)
                }
            }
            binding.subscribeButton.setOnClickListener {
                if (Auth.instance.isLoggedIn()) {
                    // The subsite is read again at click time, and the callback writes the new
                    // state into that same object, so a later rebind shows it.
                    val subsite = data.ratingPOJO?.subsite ?: return@setOnClickListener
                    val oldSubscribed = subsite.subscribed == true
                    listener?.changeSubscription(subsite.id, !oldSubscribed) {
                        subsite.subscribed = it
                        // Without this identity check, a recycled holder would show another item's
                        // subscription state.
                        if (boundItem === this@RatingItemListItem) updateSubscribe(it)
                    }
                } else {
                    listener?.onAuthRequired()
                }
            }
        }
    }

    private class ViewHolder(
        val binding: ListitemRatingItemBinding
    ) : BaseViewHolder(binding.root) {
        var boundItem: RatingItemListItem? = null

        fun setBackground(background: Drawable) {
            itemView.background = background
        }

        fun setRating(rating: String?) {
            if (!rating.isNullOrEmpty()) {
                binding.ratingText.text = rating
                binding.ratingText.visibility = View.VISIBLE
            } else {
                binding.ratingText.visibility = View.GONE
            }
        }

        /**
         * A positive state shows only the up arrow, a negative one only the down arrow, and zero
         * shows neither.
         */
        fun setPositionArrows(state: Int) {
            binding.arrowPositive.visibility = when {
                state == 0 -> View.GONE
                state > 0 -> View.VISIBLE
                else -> View.GONE
            }

            binding.arrowNegative.visibility = when {
                state == 0 -> View.GONE
                state > 0 -> View.GONE
                else -> View.VISIBLE
            }
        }

        fun updateSubscribe(subscribed: Boolean) {
            binding.subscribeButton.setSubsiteState(subscribed)
        }

        fun setSubscribeVisibility(visible: Boolean) {
            // INVISIBLE rather than GONE keeps the button's space, so the row layout does not
            // shift.
            binding.subscribeButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }
    }

    /**
     * Comes with onAuthRequired from AuthListener, which is called when a guest taps subscribe.
     */
    interface Listener : AuthListener {
        fun onSubsiteClick(id: Int)
        fun changeSubscription(id: Int, subscribe: Boolean, callback: (Boolean) -> Unit)
    }

    data class Data(
        val forceShowSubscribeButton: Boolean = false,
        val showRating: Boolean = true,
        val ratingPOJO: RatingPOJO? = null,
        val backgroundColorRes: Int = android.R.color.transparent
    )
}
