/*
 * Fills a discovery subsite row through separate bind calls, one per field: avatar, badge, tap
 * handling, subscriber count and name. Each call touches only its own view, so callers choose
 * which fields to refresh.
 */
package ru.galnelio.osnova.view.listitem

import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_badges.view.BadgeView
import ru.galnelio.osnova.databinding.ListitemDiscoverySubsiteV3Binding
import ru.galnelio.osnova.ktx.Subsite

class DiscoverySubsiteV3ListItemViewHolder(
    private val binding: ListitemDiscoverySubsiteV3Binding
) : RecyclerView.ViewHolder(binding.root) {

    fun bindAvatar(avatar: Avatar?) {
        // A null avatar skips the call entirely, so the view keeps whatever it showed before.
        if (avatar != null) {
            binding.avatarView.setAvatar(avatar)
        }
    }

    fun bindBadgePath(badgePath: String?) {
        // A null path likewise leaves the badge view unchanged.
        if (badgePath != null) {
            val badgeView: BadgeView = binding.badgeView
            badgeView.setBadge(badgePath, false)
        }
    }

    fun bindContainer(subsiteId: Long, listener: DiscoverySubsiteV3ListItemListener) {
        binding.root.setDebounceOnClickListener {
            listener.onClick()
        }
    }

    fun bindSubscribersCount(subscribersCount: Int) {
        val context = binding.root.context
        // The count is formatted into text by Subsite.formatSubscribersText, using the row's
        // context.
        binding.subscribersCountTextView.text = Subsite.formatSubscribersText(context, subscribersCount)
    }

    fun bindSubsiteName(subsiteName: String) {
        binding.titleTextView.text = subsiteName
    }
}
