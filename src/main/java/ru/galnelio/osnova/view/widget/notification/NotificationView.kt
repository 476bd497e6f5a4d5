/*
 * Binds an in-app notification's title, body, author avatar and action badge into an inflated
 * layout, and reports that view and its spacing to NotificationViewBase. bindNotification drives
 * the rest: setAuthorAvatar shows the avatar and loads it through Coil, then
 * setNotificationActionType picks the badge icon and has the final say on its visibility. The
 * badge therefore shows only when both an avatar URL and an action type are present.
 */
package ru.galnelio.osnova.view.widget.notification

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.core.view.isGone
import androidx.core.view.isVisible
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.target
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.osnova.databinding.WidgetInappNotificationViewBinding
import ru.galnelio.osnova.view.widget.InAppNotification
import ru.galnelio.osnova.view.widget.NotificationViewBase

class NotificationView : NotificationViewBase {
    private val binding: WidgetInappNotificationViewBinding

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        binding = WidgetInappNotificationViewBinding.inflate(LayoutInflater.from(context), this, true)
    }

    override fun bindNotification(title: String?, body: String?, authorAvatar: String?, actionType: InAppNotification.NotificationActionType?) {
        val hideAvatar = authorAvatar.isNullOrEmpty() || actionType == null
        setAuthorAvatar(authorAvatar)

        val hideTitle = title.isNullOrEmpty()
        binding.run {
            this.title.isGone = hideTitle
            this.title.text = title

            // For example, a null title hides the title view and lets the body use up to 2 lines;
            // with a title the body gets 1.
            text.maxLines = if (hideTitle) 2 else 1
            text.renderTextWithDefaults(body, false)
        }

        // When there is no avatar this passes null, which hides the badge even if an action type
        // was given.
        setNotificationActionType(actionType.takeIf { !hideAvatar })
    }

    private fun setAuthorAvatar(authorAvatar: String?) {
        binding.run {
            avatarContainer.isVisible = !authorAvatar.isNullOrEmpty()
            // This visibility is only provisional, because setNotificationActionType runs
            // afterwards and sets the icon's final visibility from the action type.
            icon.isVisible = !authorAvatar.isNullOrEmpty()
            authorAvatar.takeIf { !it.isNullOrEmpty() }?.let {
                val imageLoader = SingletonImageLoader.get(avatar.context)
                val request = ImageRequest.Builder(avatar.context)
                    .data(it)
                    .target(avatar)
                    .build()
                // The load runs asynchronously into avatar; a null or empty URL makes no request
                // and leaves whatever image avatar already had.
                imageLoader.enqueue(request)
            }
        }
    }

    private fun setNotificationActionType(type: InAppNotification.NotificationActionType?) {
        val iconDrawableRes = when (type) {
            InAppNotification.NotificationActionType.REPLY_TO_COMMENT -> R.drawable.ic_notification_reply
            InAppNotification.NotificationActionType.MENTION -> R.drawable.ic_notification_mention
            InAppNotification.NotificationActionType.NEW_MESSAGE -> R.drawable.osnova_theme_ic_notification_action_new_message
            InAppNotification.NotificationActionType.REACTION_LIKE -> R.drawable.ic_notification_vote_up
            // All four reaction types share the vote-up drawable; any other type gives no
            // resource, so the icon keeps its previous image.
            InAppNotification.NotificationActionType.REACTION_BAD -> R.drawable.ic_notification_vote_up
            InAppNotification.NotificationActionType.REACTION_HEART -> R.drawable.ic_notification_vote_up
            InAppNotification.NotificationActionType.REACTION_FIRE -> R.drawable.ic_notification_vote_up
            else -> null
        }
        iconDrawableRes?.let { binding.icon.setImageResource(it) }
        binding.icon.isGone = type == null
    }

    override fun getNotificationView(): View = binding.root

    /**
     * Spacings are given in dp and turned into pixels for the current density: 8 dp above and 50
     * dp below.
     */
    override fun getTopSpacing(): Float = 8f.dpToPxFloat(context)

    override fun getBottomSpacing(): Float = 50f.dpToPxFloat(context)
}
