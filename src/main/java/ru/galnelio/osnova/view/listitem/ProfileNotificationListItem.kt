/*
 * Renders one profile notification row in a RecyclerView list. The list item wraps a
 * NotificationModel, inflates its ViewHolder, and binds text, date, avatar, badge, click routing,
 * moderation menu and the read dot. During diffing, a change in status alone becomes a
 * ReadStatusChanged payload, so handlePayloads animates the dot instead of doing a full rebind.
 * The item's listener is copied into the holder on every bind, and every click handler reads it
 * from the holder when the click happens. Text must be bound before the date, because the date
 * step searches the rendered text.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.drawable.GradientDrawable
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import coil3.load
import coil3.request.error
import coil3.request.placeholder
import coil3.request.transformations
import coil3.util.CoilUtils
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.coil3.BorderCircleTransformation
import ru.galnelio.core_utils.coil3.PaddingTransformation
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.context.ktx.withColor
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.databinding.ListitemProfileNotificationBinding
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.models.NotificationModel
import ru.galnelio.osnova.view.animation.SimpleAlphaAnimation
import ru.galnelio.osnova.view.listitem.notificationModels.NotificationAvatar
import ru.galnelio.osnova.view.listitem.notificationModels.NotificationAvatarBackground
import ru.galnelio.osnova.view.listitem.notificationModels.NotificationBadge
import ru.galnelio.osnova.view.listitem.notificationModels.NotificationIconColor
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder
import timber.log.Timber

class ProfileNotificationListItem(
    val notification: NotificationModel
) : ListItem {
    /**
     * Not part of equals or hashCode, and only read in bindViewHolder, so replacing it on a bound
     * item has no effect until the row is bound again.
     */
    var listener: Listener? = null

    /**
     * Equality rests on the notification alone, so two items with equal models but different
     * listeners count as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ProfileNotificationListItem) return false

        if (notification != other.notification) return false

        return true
    }

    /**
     * Pairs a fixed value with the notification id, so the differ treats items with the same id as
     * the same row even when their content differs.
     */
    override val uid get() = AdapterUid(376714394, notification.id.toLong())

    /**
     * Only status is compared. For example, UNREAD to READ yields
     * [Change(ReadStatusChanged(READ))]. Any pair with equal status yields [IsContentEquals], even
     * if other fields differ.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val result = PayloadResultBuilder()
        // Precondition: the differ only passes items of this class here; any other type throws
        // ClassCastException.
        newItem as ProfileNotificationListItem
        if (notification.status != newItem.notification.status) {
            result.addResult(
                PayloadResult.Change(
                    ReadStatusChanged(newItem.notification.status)
                )
            )
        }
        // Keeps the returned list non-empty.
        if (result.results.isEmpty()) result.addResult(PayloadResult.IsContentEquals)
        return result.results
    }

    /**
     * Payloads from several batched updates are flattened into one list, and each
     * ReadStatusChanged is dispatched to updateReadStatus.
     */
    override fun handlePayloads(
        holder: RecyclerView.ViewHolder,
        payloads: ArrayList<List<PayloadResult>>
    ) = handlePayloads(
        holder as ViewHolder,
        payloads.flatten()
    ) {
        onChange<ReadStatusChanged>(::updateReadStatus)
    }

    /**
     * Animates the dot toward the new status rather than setting it outright, then returns true.
     */
    private fun updateReadStatus(holder: ViewHolder, payload: ChangedPayload): Boolean {
        payload as ReadStatusChanged
        holder.updateReadIndicator(payload.newStatus, true)
        return true
    }

    override fun hashCode(): Int {
        return notification.hashCode()
    }

    /**
     * attachToParent is false because RecyclerView attaches the row itself.
     */
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ListitemProfileNotificationBinding.inflate(layoutInflater, parent, false)

        return ViewHolder(binding)
    }

    override fun bindViewHolder(viewHolder: RecyclerView.ViewHolder) {
        viewHolder as ViewHolder

        val context = viewHolder.itemView.context

        val user = notification.user
        val achievement = notification.achievement
        val type = notification.type
        val icon = notification.icon
        val color = notification.color
        val notificationText = notification.text

        // A missing date is formatted as 0 instead of being skipped.
        val dateOfNotification = DateHelper(context)
            .format(notification.date ?: 0, relativeDatetime = true, spellNumericMonth = false)

        val notificationUrl = notification.url

        // Set first so that click lambdas bound below reach the current listener through the
        // holder.
        viewHolder.updateListener(listener)

        // Must come before bindNotificationDate, which looks for the date inside this text.
        viewHolder.bindNotificationText(notificationText)
        viewHolder.bindNotificationDate(dateOfNotification)
        viewHolder.bindUserAvatar(user, achievement, icon, color)
        viewHolder.bindNotificationBadge(icon)
        viewHolder.bindNotificationClick(notificationUrl, notification.id, achievement?.id, notification.meta, type)
        viewHolder.bindMenuData(user, type)
        // Not animated on a full bind, so a recycled row jumps straight to the right dot alpha.
        viewHolder.updateReadIndicator(notification.status, false)
    }

    override fun toString() = "ProfileNotificationListItem(notification=$notification)"

    class ViewHolder(
        private val binding: ListitemProfileNotificationBinding
    ) : BaseViewHolder(binding.root) {
        /**
         * Read by click lambdas at click time, not when they are created, so updateListener takes
         * effect without rebinding clicks.
         */
        private var listener: Listener? = null
        private val avatarSizeDp: Int

        companion object {
            /**
             * The anchor passed on is always menuImageView, whatever view was clicked. A null user
             * gives userId 0.
             */
            fun handleMenuClick(holder: ViewHolder, user: NotificationModel.User?, view: View) {
                holder.listener?.onMenuClick(
                    view = holder.binding.menuImageView,
                    userId = user?.id ?: 0
                )
            }
        }

        /**
         * Reads the raw dimension value without converting it to pixels, so avatarSizeDp holds the
         * number as written in resources, truncated to Int. Coil sizes convert it with
         * dpToPxIntSystem, while the gradient setSize calls receive it unconverted.
         */
        init {
            val value = TypedValue()
            context.resources.getValue(R.dimen.profile_notification_avatar_size, value, true)
            avatarSizeDp = TypedValue.complexToFloat(value.data).toInt()
        }

        /**
         * Three mutually exclusive branches: an achievement image first, then a user photo when
         * the icon key matches no NotificationAvatar, otherwise a tinted icon on a coloured
         * circle. The reset steps below clear state left by a recycled row.
         */
        fun bindUserAvatar(
            user: NotificationModel.User?,
            achievement: NotificationModel.Achievement?,
            icon: String?,
            color: String?
        ) {
            val avatar = NotificationAvatar.values().firstOrNull { it.key == icon }?.drawableRes
            // Cancels any pending load so that a late image from a previous binding cannot land in
            // this row.
            CoilUtils.dispose(binding.avatarImageView)
            binding.avatarImageView.background = null
            // The icon branch tints the drawable, so the tint is cleared before the image is
            // swapped.
            binding.avatarImageView.drawable?.setTintList(null)
            binding.avatarImageView.setImageDrawable(null)

            // An achievement wins over both user and icon. Its image is padded 8 dp, bordered and
            // cropped, and tapping the avatar does nothing.
            if (achievement != null) {
                binding.avatarImageView.load(achievement.url) {
                    size(avatarSizeDp.dpToPxIntSystem())

                    transformations(
                        PaddingTransformation(8.dpToPxIntSystem()),
                        BorderCircleTransformation {
                            addBorder(
                                color = ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
                                width = 1.dpToPxIntSystem()
                            )
                        },
                        centerCrop()
                    )

                    error(R.drawable.osnova_common_circle_placeholder)
                    placeholder(R.drawable.osnova_common_circle_placeholder)
                }

                val avatarBackground = DrawableHelper.newGradientBuilder(context)

                avatarBackground.setShape(GradientDrawable.OVAL)
                avatarBackground.setColor(R.color.osnova_theme_skins_SurfaceBrand)
                avatarBackground.setSize(avatarSizeDp, avatarSizeDp)

                binding.avatarImageView.background = avatarBackground.build()

                binding.avatarImageView.setOnClickListener(null)

                return
            }

            // A user photo is only shown when the icon key matches no NotificationAvatar entry. A
            // null avatarUrl passes null to load, which ends in the error placeholder. Tapping
            // opens that user.
            if (user != null && avatar == null) {
                binding.avatarImageView.load(
                    user.avatarUrl?.let { LeonardoOsnova.scaledCropUrl(it) }
                ) {
                    size(avatarSizeDp.dpToPxIntSystem())

                    transformations(
                        BorderCircleTransformation {
                            addBorder(
                                color = ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
                                width = 1.dpToPxIntSystem()
                            )
                        },
                        centerCrop()
                    )

                    error(R.drawable.osnova_common_circle_placeholder)
                    placeholder(R.drawable.osnova_common_circle_placeholder)
                }

                binding.avatarImageView.setOnClickListener {
                    listener?.onAvatarClick(user.id)
                }

                return
            }

            // Fallback branch: an unmatched icon key gives resource 0, which clears the image.
            // Tint and background each come from the color key, using their DEFAULT when the key
            // is unknown.
            binding.avatarImageView.setOnClickListener(null)

            binding.avatarImageView.setImageResource(avatar ?: 0)
            val iconColor = NotificationIconColor.values().firstOrNull { it.key == color }
            binding.avatarImageView.drawable?.setTint(
                ContextCompat.getColor(context, iconColor?.colorRes ?: NotificationIconColor.DEFAULT)
            )

            val avatarBackground = DrawableHelper.newGradientBuilder(context)

            avatarBackground.setShape(GradientDrawable.OVAL)
            avatarBackground.setColor(
                NotificationAvatarBackground.values()
                    .firstOrNull { it.key == color }
                    ?.colorRes
                    ?: NotificationAvatarBackground.DEFAULT
            )
            avatarBackground.setSize(avatarSizeDp, avatarSizeDp)

            binding.avatarImageView.background = avatarBackground.build()
        }

        /**
         * An unknown or null key maps to 0, which clears any badge left from a previous row.
         */
        fun bindNotificationBadge(notificationIcon: String?) {

            val iconRes = NotificationBadge.values()
                .firstOrNull { it.key == notificationIcon }?.drawableRes ?: 0

            binding.actionIcon.setImageResource(iconRes)
        }

        /**
         * The text is rendered first, then span styling is applied with the primary text colour.
         */
        fun bindNotificationText(notificationText: String?) {
            binding
                .notifyTextView
                .renderText(notificationText, true)
            binding
                .notifyTextView
                .applyStyleToSpans(
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault)
                )
        }

        /**
         * Always sets the time label, then recolours the first occurrence of the date inside the
         * notification text in the secondary colour. With text "Liked your post 5 min ago" and
         * date "5 min ago", start is 16 and end is 25. A null date returns after the label is set.
         * An absent date gives start -1 and returns inside the try.
         */
        fun bindNotificationDate(date: String?) {
            binding.timeTextView.text = date

            val textView = binding.notifyTextView
            val text = textView.text

            val dateStart = text.indexOf(date ?: return)
            val textEnd = binding.notifyTextView.text
            val dateEnd = textEnd.indexOf(date) + date.length
            if (dateStart == dateEnd)
                return

            try {
                // Guards the span range, because setSpan throws on out-of-range indices. Any other
                // failure is logged and the text is left unstyled.
                if (textView.text.isEmpty() || dateStart > textView.text.length || dateStart < 0)
                    return

                val formatNotify = SpannableStringBuilder(textView.text)

                formatNotify
                    .setSpan(
                        ForegroundColorSpan(
                            ContextCompat.getColor(
                                textView.context,
                                R.color.osnova_theme_skins_TextSecondaryDefault
                            )
                        ),
                        dateStart,
                        if (dateEnd > textView.text.length) textView.text.length else dateEnd,
                        Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                    )

                textView.text = formatNotify
            } catch (e: Exception) {
                Timber.e(e)
            }
        }

        /**
         * Click priority is achievement, then meta, then URL. Achievement and meta routing depend
         * on the notification type code.
         */
        fun bindNotificationClick(
            notificationUrl: String?,
            notificationId: Int,
            achievementId: Long?,
            meta: NotificationModel.Meta?,
            notificationType: Int?
        ) {

            val isValidAchievement = notificationType == 524288
            val isValidMeta = notificationType == 8

            // Rows with no URL that are not the meta type get no click at all. This includes
            // achievement-type rows without a URL.
            if (notificationUrl == null && !isValidMeta) {
                binding.root.setBackgroundColor(
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_BgContentDefault)
                )

                itemView.setOnClickListener(null)

                return
            }

            // Both branches set the same background colour. Only this one installs a click
            // handler.
            binding.root.background = context.withColor(
                R.color.osnova_theme_skins_BgContentDefault
            )

            itemView.setOnClickListener {
                when {
                    isValidAchievement && achievementId != null -> {
                        listener
                            ?.onAchievementClick(notificationId, achievementId)
                    }
                    isValidMeta && meta != null -> {
                        listener?.onMetaClick(meta, notificationId)
                    }
                    else -> {
                        // An achievement or meta type with a missing id or meta falls through to
                        // the URL handler, with "" standing in for a null URL.
                        listener?.onUrlClick(notificationId, notificationUrl ?: "")
                    }
                }
            }
        }

        /**
         * For type 1024 the menu is shown and the text's right padding shrinks to 4 dp; otherwise
         * the padding is 15 dp. INVISIBLE keeps the menu's layout space, so the row does not
         * reflow.
         */
        fun bindMenuData(user: NotificationModel.User?, notificationType: Int?) {

            val moderMode = notificationType == 1024

            val marginRight = (if (moderMode) 4 else 15).dpToPxInt(context)
            binding
                .notifyTextView
                .setPadding(
                    binding.notifyTextView.paddingLeft,
                    binding.notifyTextView.paddingTop,
                    marginRight,
                    binding.notifyTextView.paddingBottom
                )

            binding
                .menuImageView
                .visibility = if (moderMode) View.VISIBLE else View.INVISIBLE
            binding
                .menuImageView
                .setOnClickListener { handleMenuClick(this, user, it) }
        }

        fun updateListener(listener: Listener?) {
            this.listener = listener
        }

        /**
         * READ fades the dot from 1 to 0; any other status fades it from 0 to 1. Without
         * animation, the final alpha is set directly.
         */
        fun updateReadIndicator(status: NotificationModel.Status, animate: Boolean) {
            val fromAlpha = if (status == NotificationModel.Status.READ) 1f else 0f
            val toAlpha = if (status == NotificationModel.Status.READ) 0f else 1f

            if (animate) {
                SimpleAlphaAnimation(fromAlpha, toAlpha).start(binding.dotIndicator)
                return
            }

            binding.dotIndicator.alpha = toAlpha
        }
    }

    /**
     * Implemented by the screen hosting the list. A null listener makes every click a no-op.
     */
    interface Listener {
        fun onAchievementClick(notificationId: Int, achievementId: Long)
        fun onMetaClick(meta: NotificationModel.Meta, notificationId: Int)
        fun onUrlClick(notificationId: Int, url: String)
        fun onMenuClick(view: View, userId: Int)
        fun onAvatarClick(userId: Int)
    }
    /**
     * Carries only the new status. The starting alpha is derived from it in updateReadIndicator.
     */
    data class ReadStatusChanged(val newStatus: NotificationModel.Status) : ChangedPayload
}
