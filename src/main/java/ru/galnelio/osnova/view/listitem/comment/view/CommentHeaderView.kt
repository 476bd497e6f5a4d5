/*
 * Renders a comment's header: author name, avatar, online dot, badge, relative time, and icons for
 * the pinned, reply, post-author and edited states. The caller pushes data through the setters;
 * each one writes a single binding view and keeps no other state. init wires the clicks to
 * Listener and builds the online dot's background once.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import com.galnelio.app_debug.DebugFeatures
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.osnova.databinding.WidgetCommentHeaderBinding
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder

@SuppressLint("ViewConstructor")
class CommentHeaderView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = DEFAULT_INT,
) : FrameLayout(context, attrs, defStyle), CommentView<CommentBuilder.Element.Header> {

    override var element: CommentBuilder.Element.Header? = null
    override val view: View
        get() = this
    val binding = WidgetCommentHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    interface Listener {
        fun onReplyClick()
        fun onAvatarClick()
        fun onNameClick()
        fun onBadgeClick()
    }

    var listener: Listener? = null

    companion object {
        private const val DEFAULT_INT = 0
    }

    init {
        // Reply, avatar and name use setDebouncedClickListener, while the badge uses a plain click
        // listener. Every handler calls listener only if one is set at tap time.
        binding.replyIcon.setDebouncedClickListener { listener?.onReplyClick() }
        binding.commentAuthorAvatar.setDebouncedClickListener { listener?.onAvatarClick() }
        binding.nameTextView.setDebouncedClickListener { listener?.onNameClick() }
        binding.badgeView.setOnClickListener { listener?.onBadgeClick() }

        // An oval fill with a 1-unit stroke, both colors passed as resource ids to the gradient
        // builder. It is built once here, and setOnlineStatus only toggles its visibility.
        binding.onlineBadgeView.background = DrawableHelper.newGradientBuilder(context).apply {
            setShape(GradientDrawable.OVAL)
            setColor(R.color.osnova_theme_skins_ButtonPrimaryPositive)
            setStroke(1, R.color.osnova_theme_skins_ItemsBackground)
        }.build()
        DebugFeatures.randomViewBackground.isEnabled
    }

    fun setName(name: String?) {
        binding.nameTextView.text = name
    }

    fun setAvatar(avatar: Avatar) {
        binding.commentAuthorAvatar.setAvatar(avatar)
    }

    fun setOnlineStatus(isOnline: Boolean) {
        binding.onlineBadgeView.isVisible = isOnline
    }

    /**
     * A null badge hides the view and leaves its previous content untouched. A non-null badge
     * shows the view and sets the badge without animation.
     */
    fun setBadge(badge: String?) {
        with(binding.badgeView) {
            isVisible = badge != null
            if (badge != null) {
                setBadge(badge, animation = false)
            }
        }
    }

    fun setTime(millis: Long) {
        // Builds a new DateHelper on each call and formats with relativeDatetime set to true and
        // spellNumericMonth set to false.
        binding.time.text = DateHelper(context).format(millis, relativeDatetime = true, spellNumericMonth = false)
    }

    fun setPinnedVisibility(isPinned: Boolean) {
        binding.pinIcon.isVisible = isPinned
    }

    fun setReplyIconVisibility(isVisible: Boolean) {
        binding.replyIcon.isVisible = isVisible
    }

    fun setPostAuthorVisibility(isVisible: Boolean) {
        binding.authorTextView.isVisible = isVisible
    }

    fun setEditedVisibility(isVisible: Boolean) {
        binding.editIcon.isVisible = isVisible
    }
}
