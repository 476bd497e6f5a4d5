/*
 * Shows one comment's rating row in a RecyclerView: up and down vote buttons, the signed rating
 * and, when present, an avatar strip. bindViewHolder colours the buttons from the user's vote (1
 * up, -1 down, any other value or null none), colours and formats the total, and wires taps to the
 * optional listener. The listener is read at tap time, so it can be set after binding. Identity
 * rests on data alone: the item id is the comment id, and equals and hashCode compare only data,
 * leaving the listener out.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import java.util.Locale
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemActionLikeBinding
import ru.galnelio.osnova.db.Embeds.CommentLikes
import ru.galnelio.osnova.ktx.coloredRippleBackground
import ru.galnelio.osnova.ktx.rippleBackground
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class ActionLikeListItem(private val data: Data) : OsnovaListItem {
    /**
     * With no listener set, taps are ignored.
     */
    var listener: Listener? = null

    override fun getViewType() = 1

    override fun getItemId() = data.commentId.toLong()

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ListitemActionLikeBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val baseContext = holder.itemView.context
        holder as ViewHolder

        val commentLikes = data.commentLikes
        // Missing likes count as a rating of 0 and no vote, so neither button is highlighted.
        val rate = commentLikes?.rating ?: 0
        val rateState = data.commentLikes?.userVote

        // A voted button gets a filled layout, a plain ripple and a white icon. An unvoted one
        // gets a transparent layout, a ripple in its own colour and a secondary-text icon. For
        // example, userVote -1 fills the down layout with the negative colour and leaves up
        // unfilled.
        holder.binding.ratingUpLayout.setBackgroundColor(ContextCompat.getColor(baseContext,
            if (rateState != 1) android.R.color.transparent else R.color.osnova_theme_skins_ButtonPrimaryPositive))
        holder.binding.ratingDownLayout.setBackgroundColor(ContextCompat.getColor(baseContext,
            if (rateState != -1) android.R.color.transparent else R.color.osnova_theme_skins_ButtonPrimaryNegative))

        holder.binding.ratingUp.background = if (rateState != 1) {
            baseContext.coloredRippleBackground(holder.binding.ratingUp, R.color.osnova_theme_skins_ButtonPrimaryPositive)
        } else baseContext.rippleBackground()
        holder.binding.ratingUp.setImageDrawable(DrawableHelper.getTintedDrawable(baseContext, R.drawable.osnova_theme_ic_rating_up,
            if (rateState != 1) R.color.osnova_theme_skins_TextSecondaryDefault else android.R.color.white))

        holder.binding.ratingDown.background = if (rateState != -1) {
            baseContext.coloredRippleBackground(holder.binding.ratingDown, R.color.osnova_theme_skins_ButtonPrimaryNegative)
        } else baseContext.rippleBackground()
        holder.binding.ratingDown.setImageDrawable(DrawableHelper.getTintedDrawable(baseContext, R.drawable.osnova_theme_ic_rating_down,
            if (rateState != -1) R.color.osnova_theme_skins_TextSecondaryDefault else android.R.color.white))

        // The rating colour follows its sign: 0 is secondary text, a positive total uses the
        // positive button colour and a negative total the negative one.
        when {
            rate == 0 -> {
                holder.binding.rating.setTextColor(ContextCompat.getColor(baseContext, R.color.osnova_theme_skins_TextSecondaryDefault))
            }
            rate > 0 -> {
                holder.binding.rating.setTextColor(ContextCompat.getColor(baseContext, R.color.osnova_theme_skins_ButtonPrimaryPositive))
            }
            else -> {
                holder.binding.rating.setTextColor(ContextCompat.getColor(baseContext, R.color.osnova_theme_skins_ButtonPrimaryNegative))
            }
        }

        // Only positive values get an explicit plus: 5 gives "+5", 0 gives "0" and -3 gives "-3".
        // The default locale decides the digits.
        holder.binding.rating.text = String.format(Locale.getDefault(), if (rate > 0) "+%d" else "%d", rate)

        // A non-empty list shows the strip with a ripple. An empty one hides it and clears the
        // background, which also resets a recycled holder.
        if(data.avatars.isNotEmpty()) {
            holder.binding.avatars.setAvatars(data.avatars)
            holder.binding.avatars.setVisibility(View.VISIBLE)
            holder.binding.infoLayout.background = baseContext.rippleBackground()
        } else {
            holder.binding.avatars.setVisibility(View.GONE)
            holder.binding.infoLayout.background = null
        }
        holder.binding.infoLayout.isClickable = data.avatars.isNotEmpty()
        holder.binding.infoLayout.setOnClickListener {
            // The handler checks the list again, so onInfoClick fires only when avatars are shown.
            if (data.avatars.isNotEmpty()) {
                listener?.onInfoClick(data.commentId)
            }
        }

        // Vote taps pass no comment id, unlike onInfoClick.
        holder.binding.ratingUp.setOnClickListener {
            listener?.onRatingUp()
        }

        holder.binding.ratingDown.setOnClickListener {
            listener?.onRatingDown()
        }
    }

    override fun isEnabled() = false

    /**
     * Two items with equal Data are equal even when their listeners differ. hashCode below uses
     * the same data, so the two stay consistent.
     */
    override fun equals(other: Any?): Boolean = this === other ||
            (other is ActionLikeListItem && data == other.data)

    override fun hashCode(): Int {
        var result = data.hashCode()

        return result
    }

    override fun toString(): String = "ActionLikeListItem(data=$data)"

    private class ViewHolder(val binding: ListitemActionLikeBinding) : BaseViewHolder(binding.root)

    data class Data (
        val commentId: Int,
        val commentLikes: CommentLikes?,
        val avatars: List<String>
    )

    interface Listener {
        fun onRatingUp()

        fun onInfoClick(commentId: Int)

        fun onRatingDown()
    }
}
