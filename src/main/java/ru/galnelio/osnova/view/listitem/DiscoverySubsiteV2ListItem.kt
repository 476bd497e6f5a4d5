/*
 * Binds one subsite to a list row showing its name, a pluralized subscriber count, a 48dp avatar
 * and a subscribe button. The item creates its own ViewHolder, whose padding depends on whether
 * the row is in a horizontal scroll. Button clicks go to the Listener with the requested new
 * state, and the listener's callback writes the result back into the item and the holder. Items
 * can be filtered by name through matchesFilter.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemDiscoverySubsiteBinding
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.pluralize
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

data class DiscoverySubsiteV2ListItem(
    val id: Int,
    val tag: String,
    val name: String?,
    val subscribersCount: Int,
    val avatar: String?,
    var isSubscribed: Boolean,
    val isInHorizontalScroll: Boolean = false,
    val isSubscribeButtonEnabled: Boolean = true
) : OsnovaListItem {

    /**
     * createViewHolder never passes isTemplate, so it stays true and init always makes the button
     * visible before bindViewHolder applies isSubscribeButtonEnabled.
     */
    private class ViewHolder(
        val binding: ListitemDiscoverySubsiteBinding,
        isTemplate: Boolean = true,
        isInHorizontalScroll: Boolean
    ) : BaseViewHolder(binding.root) {

        companion object {
            private const val PADDING_START_DEFAULT = 16
            private const val PADDING_START_HORIZONTAL_LIST = 8
            private const val PADDING_END_DEFAULT = 24
            private const val PADDING_END_HORIZONTAL_LIST = 8
        }

        init {
            with(binding.root) {
                // Values are in dp and become pixels through dipToPxInt; horizontal rows get 8/8,
                // others 16/24, while top and bottom padding keep their layout values.
                val paddingStart = if(isInHorizontalScroll) PADDING_START_HORIZONTAL_LIST else PADDING_START_DEFAULT
                val paddingEnd = if(isInHorizontalScroll) PADDING_END_HORIZONTAL_LIST else PADDING_END_DEFAULT
                setPadding(paddingStart.dipToPxInt(context), paddingTop, paddingEnd.dipToPxInt(context), paddingBottom)
            }
            with(binding.subscribeButton) {
                visibility = if(isTemplate) View.VISIBLE else View.GONE
            }
        }

        fun updateSubscribe(isSubscribed: Boolean) {
            binding.subscribeButton.setSubsiteState(isSubscribed)
        }
    }

    interface Listener {
        fun onSubscribeClick(id: Int, tag: String, isSubscribed: Boolean,
                             callback: (Boolean) -> Unit)

        fun onItemClick(id: Int)
    }

    var listener: Listener? = null

    /**
     * Shared by all instances of this class, so the adapter can reuse one holder type for any of
     * them.
     */
    override val viewType: Int get() = 26

    override fun createViewHolder(parent: ViewGroup, type: Int): RecyclerView.ViewHolder {
        val binding = ListitemDiscoverySubsiteBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // In a horizontal list the row width is the parent's measured width minus app_margin: with
        // a 1080px parent and a 48px margin, the row is 1032px wide.
        if(isInHorizontalScroll) {
            with(binding.root) {
                val params = layoutParams as ViewGroup.LayoutParams
                params.width = parent.measuredWidth - resources.getDimension(R.dimen.app_margin).toInt()
                layoutParams = params
            }
        }
        return ViewHolder(binding, isInHorizontalScroll = isInHorizontalScroll)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val context = holder.itemView.context
        val holderPayload = holder as ViewHolder

        holderPayload.binding.title.text = name
        holderPayload.binding.subtitle.text = subscribersCount.pluralize(context.resources.getStringArray(R.array.subscribers_plural))

        holderPayload.updateSubscribe(isSubscribed)

        // A null or empty avatar is replaced by a fixed non-empty URL before loading; if loading
        // fails, the error drawable, which is the same placeholder, is shown.
        Picasso.get()
            .load(if (avatar.isNullOrEmpty()) "http://null" else avatar)
            .resize(48.dipToPxInt(context), 48.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(holderPayload.binding.avatarImage)

        holderPayload.binding.subscribeButton.isVisible = isSubscribeButtonEnabled
        holderPayload.binding.subscribeButton.setOnClickListener {
            // Asks for the opposite of the current state; the state changes only when the listener
            // invokes the callback with the resulting value.
            listener?.onSubscribeClick(id, tag, isSubscribed.not()) {
                isSubscribed = it
                holderPayload.updateSubscribe(it)
            }
        }
        holder.itemView.setOnClickListener { listener?.onItemClick(id) }
    }

    override val itemId: Long get() = id.toLong()

    /**
     * Depends only on the scroll flag: Boolean.hashCode gives 1231 for true and 1237 for false.
     */
    override val contentId: Int get() = isInHorizontalScroll.hashCode()

    // "Name" filter matches the subsite name case-insensitively
    override fun matchesFilter(filterTag: String, value: Any?): Boolean {
        // A non-String value or a null name gives null, which falls back to super.matchesFilter.
        return when (filterTag) {
            "Name" -> (value as? String)?.let { name?.contains(it, true) }
            else -> super.matchesFilter(filterTag, value)
        } ?: super.matchesFilter(filterTag, value)
    }

}
