/*
 * Binds one subsite row in a discovery list: title, avatar, subscribe button, a check mark for
 * selection mode, and two swipe-revealed action buttons for pin and bell. The item owns its
 * mutable flags. Listener callbacks write the confirmed state back into those flags and then
 * repaint the holder. Full binds go through bindViewHolder. Partial updates come from
 * getChangePayload, which builds a Bundle of changed flags that handlePayloads later reads, so
 * both must use the same keys.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemDiscoverySubsiteSmallBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.widget.SwipeRevealLayout
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Flags declared as var are changed in place by listener callbacks, and being constructor
 * properties of a data class, they also take part in equals and hashCode.
 */
data class DiscoverySubsiteV2SmallListItem(
    private val id: Int,
    private val tag: String,
    private val name: String?,
    private val avatar: String?,

    private var isSubscribed: Boolean,
    private var isFavorited: Boolean = false,
    private var isSubscribedToNewPosts: Boolean = false,

    private val isInHorizontalScroll: Boolean = false,

    private val isSubscribeButtonEnabled: Boolean = true,

    private val isSelectEnabled: Boolean = false,
    private var isSelected: Boolean = false,

    private var isSettingsEnabled: Boolean = false
) : OsnovaListItem {

    companion object

    /**
     * Only onItemClick must be implemented; the rest default to no-ops. Each callback receives the
     * requested new state and returns the state to apply through its callback lambda.
     */
    interface Listener {
        fun onItemClick(position: Int)

        fun onSelectToggle(position: Int, selected: Boolean) {}

        fun onSubscribeClick(position: Int, tag: String, subscribed: Boolean, callback: (newSubscribed: Boolean) -> Unit) {}

        fun onFavoriteClick(position: Int, favorited: Boolean, callback: (newFavorited: Boolean) -> Unit) {}

        fun onSubscribeToNewPostsClick(position: Int, subscribed: Boolean, callback: (newSubscribed: Boolean) -> Unit) {}
    }

    /**
     * showSubscribe defaults to true and createViewHolder never passes it; bindViewHolder sets the
     * subscribe button's visibility again anyway.
     */
    class ViewHolder(
        val binding: ListitemDiscoverySubsiteSmallBinding,
        showSubscribe: Boolean = true,
        inHorizontalScroll: Boolean
    ) : BaseViewHolder(binding.root), SwipeRevealLayout.SwipeRevealLayoutViewHolder {

        companion object {
            const val PADDING_START_DEFAULT = 15
            const val PADDING_START_HORIZONTAL_LIST = 8

            const val PADDING_END_DEFAULT = 24
            const val PADDING_END_HORIZONTAL_LIST = 8
        }

        /**
         * Padding is in dp, converted to pixels. A horizontal row gets 8 dp on both sides, and a
         * vertical one gets 15 dp at the start and 24 dp at the end. Top and bottom keep the
         * layout's values.
         */
        init {
            with (binding.contentContainer) {
                setPadding(
                    (if (inHorizontalScroll) PADDING_START_HORIZONTAL_LIST else PADDING_START_DEFAULT)
                        .dipToPxInt(this@ViewHolder.context),
                    paddingTop,
                    (if (inHorizontalScroll) PADDING_END_HORIZONTAL_LIST else PADDING_END_DEFAULT)
                        .dipToPxInt(this@ViewHolder.context),
                    paddingBottom
                )
            }

            binding.subscribeButton.isVisible = showSubscribe
        }

        override fun getSwipeRevelLayout(): SwipeRevealLayout = binding.swipeRevealLayout

        /**
         * mutate() keeps the tint from spreading to other views that share the same drawable
         * state. Each button's tag holds its current boolean.
         */
        fun setActions(favorited: Boolean, subscribedToNewPosts: Boolean) {
            with (binding.actionButton1) {
                drawable.mutate().setTint(
                    ContextCompat.getColor(this@ViewHolder.context, if (favorited) R.color.osnova_theme_skins_ButtonPrimaryDefault else R.color.osnova_theme_skins_TextPrimaryDefault)
                )
                tag = favorited
            }
            with (binding.actionButton2Icon) {
                drawable.mutate().setTint(
                    ContextCompat.getColor(this@ViewHolder.context, if (subscribedToNewPosts) R.color.osnova_theme_skins_ButtonPrimaryDefault else R.color.osnova_theme_skins_TextPrimaryDefault)
                )
                // The bell icon tilts 30 degrees while new-post notifications are on.
                rotation = if (subscribedToNewPosts) 30f else 0f
            }
            binding.actionButton2.tag = subscribedToNewPosts
        }

        fun setSettingsEnabled(enabled: Boolean, favorited: Boolean, subscribedToNewPosts: Boolean) {
            // Enabled always unlocks; disabled and closed locks. Disabled and open keeps the
            // current lock.
            if (enabled || !binding.swipeRevealLayout.isOpened) {
                binding.swipeRevealLayout.setLockDrag(!enabled)
            }

            // The pin and bell hints on the row show only when settings are enabled and their flag
            // is set.
            binding.infoIconPin.isVisible = enabled && favorited
            binding.infoIconBell.isVisible = enabled && subscribedToNewPosts
        }

        fun toggleSelected(selected: Boolean) {
            binding.check.isVisible = selected
        }

        /**
         * The click goes to onItemClick or onSelectToggle depending on selection mode. It passes
         * the item id, and for toggling it passes the negation of the selected value captured when
         * the listener was set.
         */
        fun setRootClickListener(itemId: Int, selectEnabled: Boolean, selected: Boolean, listener: Listener?) {
            binding.contentContainer.setOnClickListener {
                if (!selectEnabled) {
                    listener?.onItemClick(itemId)
                } else {
                    listener?.onSelectToggle(itemId, !selected)
                }
            }
        }

        fun updateSubscribe(subscribe: Boolean) {
            binding.subscribeButton.setSubsiteState(subscribe)
        }
    }

    /**
     * The list's stable id comes straight from the subsite id.
     */
    override val itemId: Long get() = id.toLong()

    override val viewType: Int get() = 27

    /**
     * contentId changes only with isInHorizontalScroll, so rows of the two layouts have different
     * content ids.
     */
    override val contentId: Int get() = isInHorizontalScroll.hashCode()

    var listener: Listener? = null

    /**
     * "Name" does a case-insensitive prefix match: a name of "Kotlin" with value "ko" gives true.
     * A non-String value or a null name yields null, which falls through to the superclass, as
     * does any other key.
     */
    override fun matchesFilter(key: String, value: Any?): Boolean = when (key) {
        "Name" -> (value as? String)?.let { name?.startsWith(it, ignoreCase = true) }
        else -> null
    }
        ?: super.matchesFilter(key, value)

    override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val binding = ListitemDiscoverySubsiteSmallBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )

        // Each item in a horizontal list is sized to the parent's measured width less the
        // app_margin dimension, so it spans nearly the full visible width.
        if (isInHorizontalScroll) {
            val layoutParams = binding.root.layoutParams as ViewGroup.LayoutParams

            // minus horizontal padding for RecyclerView
            layoutParams.width = parent.measuredWidth - parent.resources.getDimension(R.dimen.app_margin).toInt()

            binding.root.layoutParams = layoutParams
        }

        return ViewHolder(binding, inHorizontalScroll = isInHorizontalScroll)
    }

    override fun handlePayloads(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: List<Any>
    ): Boolean {
        holder as ViewHolder

        var isHandled = false
        // Only the last payload is read, and only when it is a Bundle; any other payload leaves
        // isHandled false.
        if (payloads.isNotEmpty() && payloads.last() is Bundle) {
            (payloads.last() as Bundle).run {
                if (containsKey("payload_select")) {
                    holder.toggleSelected(getBoolean("payload_select"))
                    isHandled = true
                }
                if (containsKey("payload_favorited")) {
                    // The payload gives the new pin state, while the bell state comes from this
                    // item's stored field; the next branch does the reverse.
                    val _favorited = getBoolean("payload_favorited")

                    holder.setActions(_favorited, isSubscribedToNewPosts)
                    holder.setSettingsEnabled(isSettingsEnabled, _favorited, isSubscribedToNewPosts)
                    isHandled = true
                }
                if (containsKey("payload_subscribed_to_new_posts")) {
                    val _subscribedToNewPosts = getBoolean("payload_subscribed_to_new_posts")

                    holder.setActions(isFavorited, _subscribedToNewPosts)
                    holder.setSettingsEnabled(isSettingsEnabled, isFavorited, _subscribedToNewPosts)
                    isHandled = true
                }

                // Whenever the last payload is a Bundle, the click listeners are set again even if
                // none of its keys matched. This way the lambdas capture this item's current
                // listener and holder.
                holder.setRootClickListener(id, isSelectEnabled, isSelected, listener)

                holder.binding.actionButton1.setOnClickListener {
                    listener?.onFavoriteClick(id, !isFavorited) {
                        isFavorited = it
                        holder.setActions(isFavorited, isSubscribedToNewPosts)
                        holder.setSettingsEnabled(isSettingsEnabled, isFavorited, isSubscribedToNewPosts)
                        holder.itemView.postDelayed({ holder.binding.swipeRevealLayout.setOpened(true) }, 200)
                    }
                }
                holder.binding.actionButton2.setOnClickListener {
                    listener?.onSubscribeToNewPostsClick(id, !isSubscribedToNewPosts) {
                        isSubscribedToNewPosts = it
                        holder.setActions(isFavorited, isSubscribedToNewPosts)
                        holder.setSettingsEnabled(isSettingsEnabled, isFavorited, isSubscribedToNewPosts)
                        holder.itemView.postDelayed({ holder.binding.swipeRevealLayout.setOpened(true) }, 200)
                    }
                }
            }
        }

        // If no known key was found, the superclass decides, which may lead to a full rebind.
        return isHandled || super.handlePayloads(holder, position, payloads)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val context = viewHolder.itemView.context
        viewHolder as ViewHolder

        with (viewHolder.binding.title) {
            text = name
        }
        viewHolder.updateSubscribe(isSubscribed)
        // A null or empty avatar is replaced by a fixed URL string, and the same placeholder
        // drawable is used both while loading and on error. The image is decoded at 36 dp square.
        with (Picasso.get().load(if (avatar.isNullOrEmpty()) "http://null" else avatar)) {
            resize(36.dipToPxInt(context), 36.dipToPxInt(context))
            centerCrop()
            placeholder(R.drawable.osnova_common_rectangle_placeholder)
            error(R.drawable.osnova_common_rectangle_placeholder)
            into(viewHolder.binding.avatarImage)
        }

        with (viewHolder.binding.check) {
            // The check mark needs both selection mode and the selected flag.
            isVisible = isSelectEnabled && this@DiscoverySubsiteV2SmallListItem.isSelected
        }

        with (viewHolder.binding.subscribeButton) {
            // The subscribe button is hidden on the row for the signed-in user's own subsite, and
            // also when it is disabled for this item.
            isVisible = isSubscribeButtonEnabled && this@DiscoverySubsiteV2SmallListItem.id != Auth.instance.getSubsite()?.id
        }

        viewHolder.binding.subscribeButton.setOnClickListener {
            // The request carries the opposite of the stored flag. Only the value returned through
            // the callback is stored and shown, so the button follows what the listener confirms.
            listener?.onSubscribeClick(id, tag, !isSubscribed) {
                isSubscribed = it
                viewHolder.updateSubscribe(it)
            }
        }
        viewHolder.binding.actionButton1.setOnClickListener {
            // After the confirmed pin state is stored and repainted, the swipe layout is reopened
            // 200 ms later. The bell handler below does the same for its flag.
            listener?.onFavoriteClick(id, !isFavorited) {
                isFavorited = it
                viewHolder.setActions(isFavorited, isSubscribedToNewPosts)
                viewHolder.setSettingsEnabled(isSettingsEnabled, isFavorited, isSubscribedToNewPosts)
                viewHolder.itemView.postDelayed({ viewHolder.binding.swipeRevealLayout.setOpened(true) }, 200)
            }
        }
        viewHolder.binding.actionButton2.setOnClickListener {
            listener?.onSubscribeToNewPostsClick(id, !isSubscribedToNewPosts) {
                isSubscribedToNewPosts = it
                viewHolder.setActions(isFavorited, isSubscribedToNewPosts)
                viewHolder.setSettingsEnabled(isSettingsEnabled, isFavorited, isSubscribedToNewPosts)
                viewHolder.itemView.postDelayed({ viewHolder.binding.swipeRevealLayout.setOpened(true) }, 200)
            }
        }
        // These run after the listeners are set, so a recycled holder shows this item's state and
        // not the previous item's.
        viewHolder.setActions(isFavorited, isSubscribedToNewPosts)
        viewHolder.setSettingsEnabled(isSettingsEnabled, isFavorited, isSubscribedToNewPosts)

        viewHolder.setRootClickListener(id, isSelectEnabled, isSelected, listener)
    }

    /**
     * Only flags that differ between the two items go into the Bundle. For example, if only the
     * pin state changed, it holds the single key "payload_favorited". When nothing differs, it
     * returns null rather than an empty Bundle.
     */
    override fun getChangePayload(newItem: OsnovaListItem): Bundle? {
        val bundle = bundleOf()

        if (newItem is DiscoverySubsiteV2SmallListItem) {
            if (isSelected != newItem.isSelected) bundle.putBoolean("payload_select", newItem.isSelected)
            if (isFavorited != newItem.isFavorited) bundle.putBoolean("payload_favorited", newItem.isFavorited)
            if (isSubscribedToNewPosts != newItem.isSubscribedToNewPosts) bundle.putBoolean("payload_subscribed_to_new_posts", newItem.isSubscribedToNewPosts)
        }

        return if (bundle.isEmpty) null else bundle
    }
}
