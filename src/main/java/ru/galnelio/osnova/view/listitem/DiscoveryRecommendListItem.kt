/*
 * Builds and binds a discovery recommendation card with a title, a pluralized subscriber count, a
 * markdown description, an avatar, an optional cover and a subscribe toggle. createViewHolder
 * inflates the layout and sizes the card from the parent's width. bindViewHolder fills the private
 * ViewHolder, whose setters remember the last state they applied so that repeated binds skip view
 * changes. Clicks are passed to the item's Listener. A subscribe click hands the listener a
 * callback that writes the returned state into isSubscribed and redraws the button only if the
 * holder still shows this item.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.updateLayoutParams
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemDiscoveryRecommendBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.pluralize
import ru.galnelio.osnova.util.getDrawableCompat
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * isSubscribed is the only property changed after construction, and only by the subscribe callback
 * set up in bindViewHolder.
 */
data class DiscoveryRecommendListItem(
    val id: Int,
    val tag: String,
    val name: String?,
    val description: String?,
    val subscribersCount: Int,
    val avatar: String?,
    val cover: String?,
    val coverColor: Int?,
    var isSubscribed: Boolean
) : OsnovaListItem {
    /**
     * While this is null, link clicks, item clicks and subscribe clicks are all ignored.
     */
    var listener: Listener? = null
    /**
     * Holds the last card width computed by createViewHolder on this instance. It starts at 0, so
     * a fresh item whose parent is not measured yet gets a zero-width card.
     */
    private var width = 0

    /**
     * bindViewHolder casts the holder to this class's private ViewHolder, so holders created under
     * this view type must be bound only to items of this class.
     */
    override val viewType: Int get() {
        return 24
    }

    override val itemId: Long get() {
        return id.toLong()
    }

    override fun createViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ListitemDiscoveryRecommendBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Falls back to the last known width while the parent is not measured yet
        val cardWidth = (parent.measuredWidth - 30.dipToPxInt(parent.context)).takeIf { it > 0 } ?: width
        binding.root.updateLayoutParams<ViewGroup.LayoutParams> { width = cardWidth }
        this.width = cardWidth
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val vh = holder as ViewHolder
        vh.binding.title.text = name
        vh.binding.subscribers.text = subscribersCount.pluralize(context.resources.getStringArray(R.array.subscribers_plural))
        vh.binding.description.apply {
            setMarkdownText(description, true)
            markdownDelegateClickListener = object : OsnovaTextView.MarkdownDelegateClickListener {
                override fun onLinkClick(url: String, type: OsnovaTextView.LinkType) {
                    listener?.onMarkdownLinkClick(url, type)
                }
            }
        }
        // The avatar is cropped to a 64 dp square. If coverColor is set, a solid fill of that
        // color is used as the placeholder and error image; otherwise the shared rectangle
        // placeholder drawable is used.
        Picasso.get()
            .load(if (avatar.isNullOrEmpty()) "http://null" else avatar)
            .resize(64.dipToPxInt(context), 64.dipToPxInt(context))
            .centerCrop()
            .placeholder(coverColor?.let { ColorDrawable(it) } ?: getDrawableCompat(context, R.drawable.osnova_common_rectangle_placeholder)!!)
            .error(coverColor?.let { ColorDrawable(it) } ?: getDrawableCompat(context, R.drawable.osnova_common_rectangle_placeholder)!!)
            .into(vh.binding.avatarImage)
        // This is recorded so that the subscribe callback, which may run later, can tell whether
        // the holder has been rebound to a different item in the meantime.
        vh.boundItem = this
        vh.setCover(cover)
        vh.refreshActionButton(isSubscribed)

        holder.itemView.setOnClickListener { listener?.onItemClick(id) }
        vh.binding.actionButton.setOnClickListener {
            // Asks for the opposite of the current state. The callback stores whatever state it
            // reports and redraws the button if this holder still shows this item.
            listener?.onSubscribeClick(id, tag, !isSubscribed) { subscribed ->
                isSubscribed = subscribed
                if (vh.boundItem === this@DiscoveryRecommendListItem) vh.refreshActionButton(isSubscribed)
            }
        }
    }

    interface Listener {
        fun onMarkdownLinkClick(href: String?, type: OsnovaTextView.LinkType)
        fun onItemClick(id: Int)
        /**
         * The listener receives the requested state. It must call callback with the state that
         * actually holds, and that state is stored on the item as it is.
         */
        fun onSubscribeClick(id: Int, tag: String, subscribe: Boolean, callback: (subscribed: Boolean) -> Unit)
    }

    private class ViewHolder(
        val binding: ListitemDiscoveryRecommendBinding
    ) : BaseViewHolder(binding.root) {
        var boundItem: DiscoveryRecommendListItem? = null

        /**
         * This is null until the first call, so the first setCoverGradientEnabled always applies
         * its styling. Later calls with the same value return early.
         */
        private var coverGradientEnabled: Boolean? = null
        private fun setCoverGradientEnabled(enabled: Boolean) {
            if (coverGradientEnabled == enabled) return
            coverGradientEnabled = enabled
            // With a cover, the subscriber count and title switch to light colors and a
            // top-to-bottom gradient is laid over the cover container. Without a cover, they use
            // the theme's text colors and there is no foreground.
            binding.subscribers.alpha = if (enabled) 0.5f else 1f
            binding.subscribers.setTextColor(
                ContextCompat.getColor(context, if (enabled) android.R.color.white else R.color.osnova_theme_skins_TextSecondaryDefault)
            )
            binding.title.setTextColor(
                ContextCompat.getColor(context, if (enabled) R.color.osnova_theme_skins_ButtonPrimaryText else R.color.osnova_theme_skins_TextPrimaryDefault)
            )
            binding.coverContainer.foreground = if (enabled) {
                DrawableHelper.gradientBuilderWithColors(
                    context,
                    GradientDrawable.Orientation.TOP_BOTTOM,
                    Color.parseColor("#00FFFFFF"), Color.parseColor("#00000000"), Color.parseColor("#000000")
                ).build()
            } else null
        }

        /**
         * This uses the same caching as coverGradientEnabled: null forces the first refresh, and
         * later calls with an unchanged state leave the button alone.
         */
        private var actionButtonIsSubscribed: Boolean? = null
        fun refreshActionButton(isSubscribed: Boolean) {
            if (actionButtonIsSubscribed == isSubscribed) return
            actionButtonIsSubscribed = isSubscribed
            // In the subscribed state, the card gets the content background, a small tinted check
            // icon and the unsubscribe label. Each drawable is mutated before tinting so that the
            // tint does not reach other users of that resource.
            if (isSubscribed) {
                binding.actionButton.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_BgContentDefault)
                )
                binding.buttonActionIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = 14.dipToPxInt(context)
                    height = 11.dipToPxInt(context)
                    marginStart = 17.dipToPxInt(context)
                }
                binding.buttonActionIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.osnova_theme_ic_check)?.mutate()?.apply {
                        setTint(ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonPrimaryPositive))
                    }
                )
                binding.buttonActionText.setText(R.string.unsubscribe)
                binding.buttonActionText.setTextColor(
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault)
                )
                binding.buttonActionText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = 30.dipToPxInt(context)
                }
            } else if (!isSubscribed) {
                // In the unsubscribed state, the card gets the primary color, a larger white plus
                // icon and the subscribe label. Both branches set every size, margin and color
                // they touch, so switching between them leaves nothing stale.
                binding.actionButton.setCardBackgroundColor(
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonPrimaryDefault)
                )
                binding.buttonActionIcon.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    width = 18.dipToPxInt(context)
                    height = 16.dipToPxInt(context)
                    marginStart = 16.dipToPxInt(context)
                }
                binding.buttonActionIcon.setImageDrawable(
                    ContextCompat.getDrawable(context, R.drawable.osnova_theme_ic_plus_12)?.mutate()?.apply {
                        setTint(ContextCompat.getColor(context, android.R.color.white))
                    }
                )
                binding.buttonActionText.setText(R.string.action_subscribe)
                binding.buttonActionText.setTextColor(
                    ContextCompat.getColor(context, android.R.color.white)
                )
                binding.buttonActionText.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    marginStart = 30.dipToPxInt(context)
                }
            }
        }

        fun setCover(cover: String?) {
            if (cover.isNullOrEmpty()) {
                // Cancels any image load still pending from an earlier bind of this recycled view,
                // so a late result cannot land on a card that has no cover.
                Picasso.get().cancelRequest(binding.cover)
                binding.cover.setImageDrawable(null)
                setCoverGradientEnabled(false)
                binding.cover.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_BgFillDefault)
                )
            } else {
                // Turning the gradient on before loading means the light text colors are already
                // in place while the placeholder shows.
                setCoverGradientEnabled(true)
                Picasso.get()
                    .load(if (cover.isNullOrEmpty()) "http://null" else cover)
                    .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                    .error(R.drawable.osnova_common_rectangle_placeholder)
                    .into(binding.cover)
            }
        }
    }
}
