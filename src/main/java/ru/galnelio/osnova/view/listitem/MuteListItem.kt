/*
 * Renders one muted entry in a RecyclerView list, either a subsite (with avatar and name) or a
 * plain keyword, with optional mute and remove controls. createViewHolder inflates the row, and
 * bindViewHolder fills it completely from the item's fields. On a change, getChangePayload on the
 * old item compares it with the new one and packs only the differing values into a Bundle, and
 * handlePayloads applies those keys to the existing views. The ViewHolder keeps a boundItem
 * reference so that toggles and animations write the shown state back into the item, which keeps
 * later payload diffs in step with what is on screen.
 */
package ru.galnelio.osnova.view.listitem

import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.animation.doOnEnd
import androidx.core.animation.doOnStart
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.recyclerview.widget.RecyclerView

import com.squareup.picasso.Picasso

import kotlinx.coroutines.Job

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemMuteBinding
import ru.galnelio.osnova.db.pojo.SubsitePOJO
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Either subsite or keyword supplies the row's content, and subsite wins wherever both are set;
 * the flags decide which controls are visible and which mute icon is used.
 */
data class MuteListItem(
    private var subsite: SubsitePOJO? = null,
    private var keyword: String? = null,
    private var showMute: Boolean = false,
    private var showRemove: Boolean = false,
    private var isMuted: Boolean
) : OsnovaListItem {
    override val viewType: Int
        get() = 70

    /**
     * These are read by the holder's click lambdas at click time, through the item that created
     * the holder, which is not necessarily boundItem.
     */
    var subsiteListener: Listener<SubsitePOJO>? = null
    var keywordListener: Listener<String>? = null

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ViewHolder(ListitemMuteBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        holder as ViewHolder
        // Holder methods later write showMute and showRemove back through this reference.
        holder.boundItem = this

        val avatarView = holder.binding.avatarImage
        when {
            subsite != null -> {
                // The avatar URL goes through LeonardoOsnova.previewUrl with the size argument
                // 310, and is loaded into a 24dp square with centre crop.
                val resource = subsite?.avatarUrl?.let { LeonardoOsnova.previewUrl(310, it) }
                Picasso.get()
                    .load(if (resource.isNullOrEmpty()) "http://null" else resource)
                    .resize(24.dipToPxInt(context), 24.dipToPxInt(context))
                    .centerCrop()
                    .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                    .error(R.drawable.osnova_common_rectangle_placeholder)
                    .into(holder.binding.avatarImage)
                avatarView.visibility = View.VISIBLE
                // The title's start edge is re-anchored to the avatar's end on every bind, with a
                // 12dp margin when an avatar is shown and 16dp when it is GONE, because recycled
                // rows may have held the other kind.
                ConstraintSet().apply {
                    clone(holder.binding.root)
                    connect(holder.binding.titleText.id, ConstraintSet.START, avatarView.id, ConstraintSet.END, 12.dipToPxInt(context))
                    applyTo(holder.binding.root)
                }
            }
            else -> {
                avatarView.visibility = View.GONE
                ConstraintSet().apply {
                    clone(holder.binding.root)
                    connect(holder.binding.titleText.id, ConstraintSet.START, avatarView.id, ConstraintSet.END, 16.dipToPxInt(context))
                    applyTo(holder.binding.root)
                }
            }
        }
        holder.let { it ->
            val text = if (subsite != null) subsite?.name else keyword
            it.updateText(text)
            // The remove icon is set without animation on a full bind, so translations left over
            // from an earlier animated row are reset to match showRemove.
            it.toggleRemoveIcon(showRemove, false)
            it.setMuteButtonChecked(isMuted)
            it.setClickListener(subsite, keyword)
            it.binding.muteButton.visibility = if (showMute) View.VISIBLE else View.GONE
            it.binding.removeIcon.visibility = if (showRemove) View.VISIBLE else View.GONE
        }
    }

    override fun handlePayloads(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>): Boolean {
        val viewHolder = holder as ViewHolder
        viewHolder.boundItem = this
        // Only the first payload is read, and only when it is a Bundle. Anything else falls
        // through to the base implementation.
        if (payloads.isNotEmpty() && payloads.first() is Bundle) {
            val payload = payloads.first() as Bundle

            // The keys match those written by getChangePayload, and each key present means that
            // one value changed.
            val updateMuteButton = payload.containsKey("payload_mute_show")
            val updateRemoveButton = payload.containsKey("payload_remove_show")
            val updateMuteState = payload.containsKey("payload_mute_state")
            val updateSubsiteName = payload.containsKey("payload_subsite_name")
            val updateSubsiteAvatar = payload.containsKey("payload_subsite_avatar")
            val updateKeyword = payload.containsKey("payload_keyword")

            if (updateMuteButton) {
                viewHolder.toggleMuteButton(payload.getBoolean("payload_mute_show"))
                showMute = payload.getBoolean("payload_mute_show")
            }
            if (updateRemoveButton) {
                viewHolder.toggleRemoveIcon(payload.getBoolean("payload_remove_show"), true)
            }
            if (updateMuteState) {
                viewHolder.setMuteButtonChecked(payload.getBoolean("payload_mute_state"))
                isMuted = payload.getBoolean("payload_mute_state")
            }
            // The name and avatar keys only update views and leave subsite as it was, while mute
            // visibility, mute state and keyword are also stored back into this item.
            if (updateSubsiteName) {
                viewHolder.updateText(payload.getString("payload_subsite_name"))
            }
            if (updateSubsiteAvatar) {
                viewHolder.updateSubsiteAvatar(payload.getString("payload_subsite_avatar"))
            }
            if (updateKeyword) {
                viewHolder.updateText(payload.getString("payload_keyword"))
                keyword = payload.getString("payload_keyword")
            }

            // An empty Bundle gives false, which happens when nothing differed or the other item
            // was not a MuteListItem.
            if (!updateMuteButton && !updateRemoveButton && !updateMuteState && !updateSubsiteName && !updateSubsiteAvatar && !updateKeyword) return false
            // The listeners are rebound so that their lambdas capture the current keyword. For
            // example, after the keyword changes from "a" to "b", clicks report "b".
            viewHolder.setClickListener(subsite, keyword)
            return true
        }

        return super.handlePayloads(holder, position, payloads)
    }

    /**
     * It runs on the old item and stores the new item's values. For example, showMute false
     * against other.showMute true gives a Bundle holding only payload_mute_show=true.
     */
    override fun getChangePayload(other: OsnovaListItem): Bundle {
        val payload = Bundle()

        if (other !is MuteListItem) return payload

        if (showMute != other.showMute) {
            payload.putBoolean("payload_mute_show", other.showMute)
        }
        if (showRemove != other.showRemove) {
            payload.putBoolean("payload_remove_show", other.showRemove)
        }
        if (isMuted != other.isMuted) {
            payload.putBoolean("payload_mute_state", other.isMuted)
        }
        if (subsite?.name != other.subsite?.name) {
            payload.putString("payload_subsite_name", other.subsite?.name)
        }
        if (subsite?.avatarUrl != other.subsite?.avatarUrl) {
            payload.putString("payload_subsite_avatar", other.subsite?.avatarUrl)
        }
        if (keyword != other.keyword) {
            payload.putString("payload_keyword", other.keyword)
        }

        return payload
    }

    inner class ViewHolder(val binding: ListitemMuteBinding) : BaseViewHolder(binding.root) {
        var boundItem: MuteListItem? = null

        /**
         * Unlike the bind path, avatar is passed to previewUrl even when it is null.
         */
        fun updateSubsiteAvatar(avatar: String?) {
            val resource = LeonardoOsnova.previewUrl(310, avatar)
            Picasso.get()
                .load(if (resource.isNullOrEmpty()) "http://null" else resource)
                .resize(24.dipToPxInt(context), 24.dipToPxInt(context))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                .error(R.drawable.osnova_common_rectangle_placeholder)
                .into(binding.avatarImage)
        }

        fun updateText(text: String?) {
            binding.titleText.text = text
        }

        fun setMuteButtonChecked(isChecked: Boolean) {
            // A checked (muted) state shows the unmute icon, and an unchecked state shows the mute
            // icon.
            val res = when (isChecked) {
                true -> R.drawable.osnova_theme_ic_unmute_2
                false -> R.drawable.osnova_theme_ic_mute
            }
            binding.muteIcon.setImageResource(res)
        }

        fun toggleMuteButton(show: Boolean) {
            // Nothing happens if the button already has the requested visibility. Otherwise the
            // new value is also stored on the bound item.
            if (binding.muteButton.visibility == if (show) View.VISIBLE else View.GONE) return
            boundItem?.showMute = show
            binding.muteButton.visibility = if (show) View.VISIBLE else View.GONE
        }

        fun setClickListener(subsite: SubsitePOJO?, keyword: String?) {
            // Each of the three click targets sends a subsite first, or else a keyword, to the
            // matching listener. When both are null, a click does nothing.
            itemView.setOnClickListener {
                when {
                    subsite != null -> subsiteListener?.onItemClick(subsite)
                    keyword != null -> keywordListener?.onItemClick(keyword)
                }
            }
            binding.muteButton.setOnClickListener {
                when {
                    subsite != null -> subsiteListener?.onMuteClick(subsite)
                    keyword != null -> keywordListener?.onMuteClick(keyword)
                }
            }
            binding.removeIcon.setOnClickListener {
                when {
                    subsite != null -> subsiteListener?.onRemoveClick(subsite)
                    keyword != null -> keywordListener?.onRemoveClick(keyword)
                }
            }
        }

        fun toggleRemoveIcon(show: Boolean, animate: Boolean) {
            // These return early when the icon already matches the request. Note that an animated
            // hide ends with INVISIBLE, which the second check does not treat as hidden.
            if (show && binding.removeIcon.visibility == View.VISIBLE) return
            if (!show && binding.removeIcon.visibility == View.GONE) return
            // The item is captured now, so the showRemove write at the end of the animation goes
            // to the item that was bound when the animation started.
            val item = boundItem
            when {
                animate -> AnimatorSet().apply {
                    // The icon fades while the avatar and title slide together. Showing runs alpha
                    // 0→1 with translationX 0→34dp, and hiding runs the reverse, over 200ms.
                    playTogether(
                        ObjectAnimator.ofFloat(binding.removeIcon, View.ALPHA, if (show) 0f else 1f, if (show) 1f else 0f),
                        ObjectAnimator.ofFloat(binding.avatarImage, View.TRANSLATION_X, if (show) 0f else 34f.dipToPx(context), if (show) 34f.dipToPx(context) else 0f),
                        ObjectAnimator.ofFloat(binding.titleText, View.TRANSLATION_X, if (show) 0f else 34f.dipToPx(context), if (show) 34f.dipToPx(context) else 0f)
                    )
                    duration = 200L
                    interpolator = LinearOutSlowInInterpolator()
                    doOnStart {
                        if (show) {
                            // The icon is made visible at alpha 0 when the animation starts, so
                            // that the fade-in begins from fully transparent.
                            binding.removeIcon.visibility = View.VISIBLE
                            binding.removeIcon.alpha = 0f
                        }
                    }
                    doOnEnd {
                        if (!show) {
                            // Alpha is restored to 1 after the fade-out, so the next show or
                            // non-animated bind starts from a normal icon.
                            binding.removeIcon.visibility = View.INVISIBLE
                            binding.removeIcon.alpha = 1f
                        }
                        item?.showRemove = show
                    }
                    start()
                }
                else -> {
                    // The non-animated path jumps straight to the end state and leaves showRemove
                    // unchanged, since the bind path already reads it from the item.
                    binding.removeIcon.visibility = if (show) View.VISIBLE else View.GONE
                    binding.avatarImage.translationX = if (show) 34f.dipToPx(context) else 0f
                    binding.titleText.translationX = if (show) 34f.dipToPx(context) else 0f
                }
            }
        }
    }

    /**
     * Only onItemClick must be implemented, and it returns a Job. Remove and mute clicks default
     * to doing nothing.
     */
    interface Listener<T> {
        fun onItemClick(item: T): Job
        fun onRemoveClick(item: T) {}
        fun onMuteClick(item: T) {}
    }
}
