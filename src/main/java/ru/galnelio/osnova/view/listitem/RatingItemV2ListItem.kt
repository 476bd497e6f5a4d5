/*
 * Shows one entry of a subsite rating list: position, name, avatar, an optional rating value with
 * an up or down arrow, and a subscribe button. The item owns the data (a RatingPOJO and display
 * flags), while the private ViewHolder only holds the binding and small setters that
 * bindViewHolder drives. Taps go to a Listener assigned after construction. A subscription change
 * reports its result through a callback, which writes it into the shared subsite object and
 * refreshes the button.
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
import ru.galnelio.osnova.databinding.ListitemRatingItemV2Binding
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.db.pojo.RatingPOJO
import ru.galnelio.osnova.ktx.dipToPxInt
import android.graphics.drawable.ColorDrawable
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class RatingItemV2ListItem(
    private val forceShowSubscribeButton: Boolean = false,
    private val showRating: Boolean = true,
    val ratingPOJO: RatingPOJO? = null,
    private val backgroundColorRes: Int = android.R.color.transparent
) : OsnovaListItem {
    /**
     * Row callbacks; onAuthRequired comes from AuthListener and is used when a guest taps
     * subscribe.
     */
    interface Listener : AuthListener {
        /**
         * The callback gets the resulting subscription state, which the row stores in the subsite
         * and shows on the button.
         */
        fun changeSubscription(subsiteId: Int, uniqueTag: String, subscribe: Boolean, callback: (subscribed: Boolean) -> Unit)
        fun onSubsiteClick(subsite: DBSubsite)
    }

    /**
     * Read inside the click lambdas at tap time, so it can be set or replaced after binding.
     */
    var listener: Listener? = null

    /**
     * Fixed for all instances, so every rating row shares one holder layout from createViewHolder.
     */
    override val viewType: Int get() = 78

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(
            ListitemRatingItemV2Binding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = (holder as ViewHolder).run {
        val context = itemView.context
        val tSubsite = ratingPOJO?.subsite
        val ratingText = ratingPOJO?.rating

        // Missing rating data shows as position 0. From 10000 on, integer division shortens it:
        // 12345 becomes "12k", while 9999 stays "9999".
        val position = ratingPOJO?.position ?: 0
        binding.positionText.text = if (position < 10000) position.toString() else "${position / 1000}k"
        binding.titleText.text = tSubsite?.name.toString()
        val avatarUrl = LeonardoOsnova.previewUrl(108, tSubsite?.avatarUrl)
        // An empty path would make Picasso throw, so a dummy URL falls through to the error drawable
        Picasso.get()
            .load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
            .resize(24.dipToPxInt(context), 24.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(binding.avatarImage)
        // A var because the subscribe tap reassigns it from the subsite's current flag.
        var isSubscribe = tSubsite?.isSubscribed == true
        updateSubscribe(isSubscribe)

        // Hidden on the current user's own subsite, and on an already subscribed subsite unless
        // forceShowSubscribeButton is set. Example: subscribed and not forced gives hidden;
        // another user's unsubscribed subsite gives visible.
        setSubscribeVisibility(!Auth.instance.isCurrentUser(tSubsite?.id) && !(tSubsite?.isSubscribed == true && !forceShowSubscribeButton))
        // With showRating false, the rating text and both arrows are cleared explicitly, because a
        // reused holder could still show them from an earlier item.
        setRating(if (showRating) ratingText else null)
        setPositionArrows(if (showRating) ratingPOJO?.state ?: 0 else 0)

        // Set on every bind, so a reused holder never keeps the previous item's colour.
        setBackground(ColorDrawable(context.getColor(backgroundColorRes)))

        binding.container.setOnClickListener {
            // Does nothing when there is no subsite.
            listener?.onSubsiteClick(ratingPOJO?.subsite ?: return@setOnClickListener)
        }
        binding.subscribeButton.setOnClickListener {
            if (Auth.instance.isLoggedIn()) {
                val tSubsite = ratingPOJO?.subsite ?: return@setOnClickListener
                // Reads the flag from the subsite at tap time rather than the bound value, so a
                // state written back by an earlier callback is toggled correctly.
                isSubscribe = tSubsite.isSubscribed == true
                listener?.changeSubscription(tSubsite.id, tSubsite.inAppUniqueTag, !isSubscribe) {
                    tSubsite.isSubscribed = it
                    updateSubscribe(it)
                }
            } else {
                listener?.onAuthRequired()
            }
        }
    }

    override val isEnabled: Boolean get() = true

    private class ViewHolder(val binding: ListitemRatingItemV2Binding) : BaseViewHolder(binding.root) {
        /**
         * Only the sign matters: a positive value shows just the up arrow, a negative one just the
         * down arrow, and zero hides both.
         */
        fun setPositionArrows(position: Int) {
            binding.arrowPositive.visibility = if (position == 0) View.GONE else if (position > 0) View.VISIBLE else View.GONE
            binding.arrowNegative.visibility = if (position == 0) View.GONE else if (position < 0) View.VISIBLE else View.GONE
        }

        fun setRating(ratingText: String?) {
            // Null or empty text hides the view.
            if (!ratingText.isNullOrEmpty()) {
                binding.ratingText.text = ratingText
                binding.ratingText.visibility = View.VISIBLE
            } else {
                binding.ratingText.visibility = View.GONE
            }
        }

        fun updateSubscribe(isSubscribe: Boolean) {
            binding.subscribeButton.setSubsiteState(isSubscribe)
        }

        fun setSubscribeVisibility(visible: Boolean) {
            // INVISIBLE keeps the button's space in the layout, unlike GONE.
            binding.subscribeButton.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        }

        fun setBackground(background: Drawable) {
            itemView.background = background
        }
    }

    /**
     * Compares all four constructor values; the listener is ignored, so items that differ only in
     * listener are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RatingItemV2ListItem) return false

        if (forceShowSubscribeButton != other.forceShowSubscribeButton) return false
        if (showRating != other.showRating) return false
        if (ratingPOJO != other.ratingPOJO) return false
        if (backgroundColorRes != other.backgroundColorRes) return false

        return true
    }

    override fun hashCode(): Int {
        // Uses the same fields as equals with the usual 31 multiplier; booleans count as 1 or 0
        // and a null ratingPOJO as 0.
        var result = if (forceShowSubscribeButton) 1 else 0
        result = 31 * result + (if (showRating) 1 else 0)
        result = 31 * result + (ratingPOJO?.hashCode() ?: 0)
        result = 31 * result + backgroundColorRes
        return result
    }

    override fun toString(): String {
        return "RatingItemV2ListItem(forceShowSubscribeButton=$forceShowSubscribeButton, showRating=$showRating, ratingPOJO=$ratingPOJO, backgroundColorRes=$backgroundColorRes)"
    }
}
