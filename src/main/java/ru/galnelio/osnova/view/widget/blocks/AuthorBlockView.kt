/*
 * Shows an author header with avatar, name, plus badge, rating, optional summary, a write button
 * and a subscribe button, and passes taps on to a Listener. setData is the entry point. It fills
 * every sub-view, sets the click handlers and hides both buttons when the author is the signed-in
 * user's own subsite. It then calls updateActionButton, which can be called again later when the
 * subscription changes. updateActionButton resets the action click handler with the new flags and
 * hands the constraint changes to updateButtonsLayout. Every click handler checks the login state
 * at tap time, so logged-out users reach onAuthRequired.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.LinearInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.content.ContextCompat
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import com.squareup.picasso.Picasso
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.artrobot.siliconrus.R.bool
import ru.galnelio.osnova.databinding.WidgetAuthorBinding
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.setRating
import ru.galnelio.osnova.ktx.setRatingTextColor
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.modules.offline.OfflineUtils
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

class AuthorBlockView(context: Context, attrs: AttributeSet?)
    : BlockView<AuthorBlockView.Data>(context, attrs) {

    /**
     * Inflated with attachToParent true, so the widget layout becomes a child of this view.
     */
    private val binding = WidgetAuthorBinding.inflate(LayoutInflater.from(context), this, true)

    // Subsite id of the signed-in user, if any
    private val myId by lazy { Auth.instance.getSubsite()?.id }

    var listener: Listener? = null

    /**
     * Both buttons are styled the same way: an outlined theme gives no elevation and a stroke from
     * the theme dimension, otherwise 4dp elevation and no stroke.
     */
    init {
        binding.writeButton.apply {
            setCardElevation(if (context.resources.getBoolean(bool.osnova_theme_is_outlined)) 0F else dipToPx(4F, context))
            strokeWidth = if (context.resources.getBoolean(bool.osnova_theme_is_outlined))
                this@AuthorBlockView.resources.getDimension(R.dimen.osnova_theme_stroke_width).toInt() else 0
        }

        binding.actionButton.apply {
            setCardElevation(if (context.resources.getBoolean(bool.osnova_theme_is_outlined)) 0F else dipToPx(4F, context))
            strokeWidth = if (context.resources.getBoolean(bool.osnova_theme_is_outlined))
                this@AuthorBlockView.resources.getDimension(R.dimen.osnova_theme_stroke_width).toInt() else 0
        }
    }

    /**
     * When subscribed, the action button becomes 36dp wide with its start cleared, and the write
     * button ends at the action button. When not subscribed, the write button ends at the center
     * guideline and the action button spans from that guideline with width 0, meaning
     * match-constraint.
     */
    private fun updateButtonsLayout(isSubscribed: Boolean, animate: Boolean) {
        val constraintSet = ConstraintSet()
        // Cloning the current layout keeps every other constraint and only changes the ones set
        // below.
        constraintSet.clone(binding.root)
        constraintSet.connect(binding.writeButton.id, END, if (isSubscribed) binding.actionButton.id else binding.centerGuideline.id, START)

        if (isSubscribed) {
            constraintSet.clear(binding.actionButton.id, START)
        } else {
            constraintSet.connect(binding.actionButton.id, START, binding.centerGuideline.id, START)
        }

        constraintSet.constrainWidth(binding.actionButton.id, if (isSubscribed) dipToPxInt(36, context) else 0)

        binding.root.apply {
            if (animate) {
                val transition = AutoTransition().apply {
                    duration = 100
                }
                // The transition has to start before applyTo so that the constraint change is
                // captured and animated over 100ms.
                TransitionManager.beginDelayedTransition(this, transition)
            }
        }

        constraintSet.applyTo(binding.root)
    }

    fun loadAvatar(uri: String?) {
        // Reads blockData.entryId, so it relies on setData having called super.setData first.
        with(OfflineUtils) { Picasso.get().loadImage(context, blockData.entryId, uri, uri) }.apply {
            // Loads a 32dp square, center-cropped, with the same placeholder while loading and on
            // error.
            resize(dipToPxInt(32, context), dipToPxInt(32, context))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                .error(R.drawable.osnova_common_rectangle_placeholder)
        }.into(binding.avatarImage)
    }

    fun updateActionButton(isSubscribed: Boolean, isSubscribedToNewPosts: Boolean, animate: Boolean) {
        // The margin follows the action button's visibility at call time: 4dp when it is visible
        // and 12dp when it is hidden. setData sets that visibility before it calls this method.
        val constraintLayoutParams = binding.writeButton.layoutParams as ConstraintLayout.LayoutParams
        constraintLayoutParams.marginEnd = dipToPxInt(
            if (binding.actionButton.visibility == View.VISIBLE) 4 else 12,
            context
        )
        binding.writeButton.layoutParams = constraintLayoutParams

        val buttonParams = binding.actionButton.layoutParams as ConstraintLayout.LayoutParams
        buttonParams.width = if (isSubscribed) dipToPxInt(36, context) else 0
        binding.actionButton.layoutParams = buttonParams
        // The handler captures this call's flags. If subscribed, a tap toggles new-post
        // notifications, for example isSubscribedToNewPosts=false sends add=true. If not
        // subscribed, it subscribes with add = !false = true.
        binding.actionButton.setOnClickListener {
            when {
                Auth.instance.isLoggedIn() -> {
                    if (isSubscribed)
                        // A null author id is sent as 0.
                        listener?.setSubscribed(blockData.id ?: 0, !isSubscribedToNewPosts)

                    else
                        listener?.onSubscribeWithDescription(blockData.id ?: 0, blockData.tag, !isSubscribed)
                }
                else -> listener?.onAuthRequired()
            }
        }
        updateButtonsLayout(isSubscribed, animate)
        binding.buttonActionIcon.setImageResource(
            if (isSubscribed)
                R.drawable.osnova_theme_ic_subscribe_thread_2
            else
                R.drawable.osnova_theme_ic_subscribe_24
        )

        // The animation targets the absolute angle, so the icon always ends at 0° or 45°.
        // Example: from 0°, gaining new-post notifications rotates by 45° to 45°, and losing them
        // rotates back to 0°.
        if (animate) {
            binding.buttonActionIcon.animate()
                .rotation(if (isSubscribed && isSubscribedToNewPosts) 45F else 0F)
                .setDuration(250L)
                .setInterpolator(LinearInterpolator())
                .start()
        } else {
            binding.buttonActionIcon.rotation = if (isSubscribed && isSubscribedToNewPosts) 45F else 0F
        }
        // mutate() keeps the tint from spreading to other users of the same drawable resource. The
        // icon is tinted with the primary button color only while new-post notifications are on.
        binding.buttonActionIcon.drawable.mutate().setTint(ContextCompat.getColor(
            context,
            if (isSubscribed && isSubscribedToNewPosts) R.color.osnova_theme_skins_ButtonPrimaryDefault
            else R.color.osnova_theme_skins_TextPrimaryDefault
        ))

        // The text label only appears in the wide, unsubscribed state.
        binding.buttonActionText.visibility = if (isSubscribed) View.GONE else View.VISIBLE
    }

    fun updateSummary(summary: String?, type: Int?) {
        // Type 2 or 3 hides the summary even when it has text, the same types that hide the
        // rating.
        val hideSummary = summary.isNullOrEmpty() || listOf(2, 3).contains(type)
        binding.summaryText.setMarkdownText(summary, true)
        binding.summaryText.markdownDelegateClickListener = markdownDelegateClickListener
        binding.summaryText.visibility = if (hideSummary) View.GONE else View.VISIBLE
        ConstraintSet().apply {
            clone(binding.userLayout)
            // With the summary hidden, the name block is pinned to both the top and bottom of the
            // parent, which centers it vertically. With the summary shown, it sits above the
            // guideline.
            if (hideSummary) {
                connect(binding.nameLayout.id, TOP, PARENT_ID, TOP)
                connect(binding.nameLayout.id, BOTTOM, PARENT_ID, BOTTOM)
            } else {
                connect(binding.nameLayout.id, BOTTOM, binding.guideline.id, TOP)
            }
            applyTo(binding.userLayout)
        }
    }

    fun setAuthorName(text: String?) {
        binding.authorName.text = text
    }

    fun setPlusBadgeVisible(visible: Boolean) {
        binding.plusBadgeImage.visibility = if (visible) View.VISIBLE else View.GONE
    }

    fun updateRating(rating: Long?, type: Int?) {
        binding.ratingText.setRating(rating)
        binding.ratingText.setRatingTextColor(rating)
        // Type 2 or 3 hides the rating, matching updateSummary.
        binding.ratingText.visibility =
            if (type == 2 || type == 3) View.GONE else View.VISIBLE
    }

    override fun setData(data: Data) {
        super.setData(data)
        loadAvatar(data.avatar)
        setAuthorName(data.name)
        setPlusBadgeVisible(data.isPlus)
        updateRating(data.rating, data.type)
        updateSummary(data.description, data.type)
        binding.plusBadgeImage.setOnClickListener { listener?.onPlusBadgeClick() }
        binding.userCard.setOnClickListener { listener?.onAuthorClick(data.id ?: 0) }
        // If data.id and myId are both null, for example when no one is signed in and the author
        // has no id, they compare equal and both buttons are hidden.
        binding.writeButton.visibility = if (data.id != myId) View.VISIBLE else View.GONE
        binding.actionButton.visibility = if (data.id != myId) View.VISIBLE else View.GONE
        binding.writeButton.setOnClickListener {
            when {
                Auth.instance.isLoggedIn() -> {
                    val userId = data.id
                    // A signed-in tap only sends a message when isAvailableForMessenger is exactly
                    // true and the id is non-null, otherwise it does nothing.
                    if (data.isAvailableForMessenger == true && userId != null) {
                        listener?.onMessageClick(userId)
                    }
                }
                else -> listener?.onAuthRequired()
            }
        }

        // No animation here, so binding data snaps straight into the final layout and icon
        // rotation.
        updateActionButton(data.isSubscribed, data.isSubscribedToNewPosts, false)
    }

    /**
     * id may be null, and the click handlers then use 0 in its place.
     */
    data class Data(
            val entryId: Int,
            val id: Int?,
            val tag: String,
            var avatar: String?,
            var name: String?,
            var isPlus: Boolean,
            var rating: Long,
            var type: Int?,
            val isAvailableForMessenger: Boolean?,
            var isSubscribed: Boolean,
            var isSubscribedToNewPosts: Boolean,
            var description: String?
    )

    /**
     * onAuthRequired, used by the click handlers, comes from AuthListener.
     */
    interface Listener : AuthListener {
        fun onAuthorClick(id: Int)
        fun onMessageClick(id: Int)
        fun onPlusBadgeClick()
        fun setSubscribed(id: Int, add: Boolean): Job
        fun onSubscribeWithDescription(id: Int, tag: String, add: Boolean)
    }
}
