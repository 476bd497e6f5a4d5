/*
 * Renders the action bar under a feed entry (comments, favorite, repost, share, rating and views),
 * plus a write-comment row that can take the place of the actions. Callers pass a Data snapshot
 * through setData, bindEntry or bindEntryMini. setData stores it, and invalidateCounters redraws
 * everything by calling invalidateFave, invalidateRating and invalidateHits in turn. Click
 * handlers check the network, then the login, then change the stored Data at once through
 * applyFavorite or applyRating, tell the Listener and redraw. All state lives in the one Data
 * instance and the bindings, so each handler reads the latest snapshot when it is tapped.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import java.text.DecimalFormat
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.Job
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetEntryBottomBinding
import ru.galnelio.osnova.db.pojo.EntryPOJO
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.drawable.SelectorDrawable
import ru.galnelio.osnova.ktx.append
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.util.helper.TypeFaceHelper

/**
 * The Hilt-generated base class injects networkManager, and every click handler reads it only when
 * tapped.
 */
class EntryBottomView(context: Context, attrs: AttributeSet?) : Hilt_EntryBottomView(context, attrs) {
    @Inject lateinit var networkManager: NetworkManager

    /**
     * Snapshot of one entry's footer. isLiked is read as 1 for an upvote, -1 for a downvote and 0
     * for no vote. The var fields are rewritten in place by applyFavorite and applyRating, and
     * because setData keeps the caller's reference, the caller's own Data object sees those
     * changes.
     */
    data class Data(
        val entryId: Int?,
        val entryType: Int?,
        val isCommentsEnabled: Boolean?,
        val isShareEnabled: Boolean = false,
        val commentsCount: Int?,
        val commentsSeenCount: Int?,
        val repostsCount: Int?,
        val repostAuthorId: Int?,
        var isFavorite: Boolean?,
        var favoritesCount: Int?,
        val isLikesEnabled: Boolean?,
        var isLiked: Int?,
        val isLikesHidden: Boolean?,
        var likesSumm: Int?,
        var likesCount: Int?,
        val isFavoriteEnabled: Boolean,
        val isRepostEnabled: Boolean,
        val isRecoubEnabled: Boolean,
        val isViewsCountEnabled: Boolean,
        val isRepostedByMe: Boolean?,
        val recoubsCount: Int?,
        val recoubAuthorId: Int?,
        var viewsCount: Int?,
        val tag: String? = null
    )

    /**
     * onAuthRequired comes from AuthListener and is called when a logged-out user taps favorite,
     * repost or a rating arrow. The Job returned by onRatingChanged is not used here, and the
     * comments and write callbacks do nothing by default.
     */
    interface Listener: AuthListener {
        fun onFavoriteChanged(id: Int, `is`: Boolean)
        fun onRepostClick(id: Int)
        fun onEditClick(id: Int)
        fun onRatingChanged(id: Int, state: Int): Job?
        fun onCommentsClick(view: View, new: Boolean) {}
        fun onWriteClick(openKeyboard: Boolean = false) {}
    }

    /**
     * Read at click time, so it can be set or replaced after binding without a redraw.
     */
    var listener: Listener? = null
    private var data: Data? = null
    /**
     * Holds the last write-row fade, so animateWriteLayout can ignore requests while it runs.
     */
    private var animator: ObjectAnimator? = null
    /**
     * When false, unread comments never get the +N badge or the accent tint; a change takes effect
     * on the next setData.
     */
    var newCommentsEnabled = true

    /**
     * Inflated into this view at construction; the zero texts and neutral arrow tints are
     * placeholders until the first setData. Only attachIcon passes true for openKeyboard.
     */
    private val binding = WidgetEntryBottomBinding.inflate(LayoutInflater.from(context), this, true).apply {
        recoubText.setText("0")
        repostText.setText("0")
        commentsText.setText("0")
        ratingCount.setText("0")

        ratingUpIcon.setImageDrawable(DrawableHelper.getTintedDrawable(context, R.drawable.osnova_theme_ic_rating_down_2, R.color.osnova_theme_skins_RatingNormal))
        ratingDownIcon.setImageDrawable(DrawableHelper.getTintedDrawable(context, R.drawable.osnova_theme_ic_rating_down_2, R.color.osnova_theme_skins_RatingNormal))

        writeLayout.setOnClickListener { listener?.onWriteClick() }
        writeCard.setOnClickListener { listener?.onWriteClick() }
        attachIcon.setOnClickListener { listener?.onWriteClick(true) }
    }

    /**
     * Icon and tint follow isFavorite, and null counts as not favorite. The click listener is set
     * again on every redraw but reads data when tapped. The checks run in order: offline gives a
     * toast even when logged out, then a logged-out user is sent to auth, and only then does the
     * toggle run.
     */
    private fun invalidateFave() {
        with(binding.faveIcon) {
            setImageResource(if (data?.isFavorite == true) R.drawable.osnova_theme_ic_entry_feed_bookmark_filled else R.drawable.osnova_theme_ic_entry_feed_bookmark)
            drawable.setTint(ContextCompat.getColor(context, if (data?.isFavorite == true) R.color.osnova_theme_skins_ButtonPrimaryDefault else R.color.osnova_theme_skins_TextSecondaryDefault))
        }

        binding.faveButton.apply {
            visibility = if (data?.isFavoriteEnabled == true)
                View.VISIBLE
            else
                View.GONE
            setOnClickListener { view ->
                when {
                    !networkManager.isConnected() -> context.toast(R.string.error_network_connection)
                    !Auth.instance.isLoggedIn() -> listener?.onAuthRequired()
                    else -> {
                        // With isFavorite true and favoritesCount 10, the result is false with
                        // count 9. A null count starts from 0, and a null entryId is sent as 0.
                        val favorite = data?.isFavorite == true
                        var count = data?.favoritesCount ?: 0
                        val id = data?.entryId ?: 0
                        if (favorite) --count else ++count
                        applyFavorite(id,  !favorite,  count)
                        view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                    }
                }
            }
        }
    }

    /**
     * Hits show only when views are enabled and the count is above zero. The text uses the default
     * locale's grouping, so 12345 becomes 12,345 in an English locale. invalidateRating applies
     * the inverse test to ratingLayout, so there the rating takes the place of hits.
     */
    private fun invalidateHits(animated: Boolean) {
        val viewsCount = data?.viewsCount ?: 0

        binding.hitsTicker.setText(String.format(Locale.getDefault(), "%,d", viewsCount), animated)
        binding.hitsLayout.visibility = if (data?.isViewsCountEnabled == true && viewsCount > 0)
            View.VISIBLE
        else
            View.GONE
    }

    /**
     * Redraws comments and reposts, then calls invalidateFave, invalidateRating and
     * invalidateHits, so this is the one full redraw that setData runs.
     */
    private fun invalidateCounters(animated: Boolean) {
        val commentsCount = data?.commentsCount ?: 0
        // A missing seen count means all are seen. With 12 comments and 9 seen, newCount is 3 and
        // the badge reads +3; a null seen count gives 0 and no badge.
        val commentsSeen = data?.commentsSeenCount ?: commentsCount
        val newCount = commentsCount - commentsSeen

        val newComments = newCount > 0 && newCommentsEnabled

        with(binding.commentsIcon.drawable)  {
            setTint(
                ContextCompat.getColor(
                    context,
                    if (newComments) R.color.osnova_theme_skins_ButtonPrimaryDefault else R.color.osnova_theme_skins_TextSecondaryDefault
                )
            )
        }

        // The badge and the plain count exclude each other: one is GONE whenever the other is
        // VISIBLE.
        with(binding.commentsNewText) {
            visibility = if (newComments) View.VISIBLE else View.GONE
            setText(String.format(Locale.getDefault(), "+%d", newCount))
        }


        with(binding.commentsText) {
            visibility = if (newComments) View.GONE else View.VISIBLE
            // Zero or less shows the discuss label. 2500 becomes 2.5 and then 2.5K. The comma
            // replace keeps a dot decimal in locales where DecimalFormat writes a comma.
            text = when {
                commentsCount <= 0 -> context.getString(R.string.action_discuss)
                commentsCount < 1000 -> String.format(Locale.getDefault(), "%,d", commentsCount)
                commentsCount > 1000 -> DecimalFormat("#.#").format(commentsCount / 1000.toDouble()).replace(",", ".").append("K")
                commentsCount > 1000000 -> DecimalFormat("#.#").format(commentsCount / 1000000.toDouble()).replace(",", ".").append("M")
                else -> commentsCount.toString()
            }
        }

        // The click reports whether the +N badge is showing, so the listener can tell unread
        // comments apart.
        binding.commentsButton.apply {
            tag = data?.tag
            visibility = if (data?.isCommentsEnabled == true) View.VISIBLE else View.GONE
            setOnClickListener { view -> listener?.onCommentsClick(view, binding.commentsNewText.visibility == View.VISIBLE)  }
        }

        invalidateFave()

        val myId = Auth.instance.currentSubsite()?.id
        val repostsCount = data?.repostsCount ?: 0
        // An entry counts as reposted by the user if the flag is set or the repost author id
        // equals the current subsite id.
        val repostedByMe = data?.isRepostedByMe == true || data?.repostAuthorId == myId

        // Reposts are highlighted only when there are some and the user made one of them
        val color = if (repostsCount > 0 && repostedByMe)
            R.color.osnova_theme_skins_ButtonPrimaryDefault
        else
            R.color.osnova_theme_skins_TextSecondaryDefault

        binding.repostIcon.drawable.setTint(ContextCompat.getColor(context, color))

        binding.repostText.apply {
            setTextColor(ContextCompat.getColor(context, color))

            // Same compaction as for comments: 999 shows as 999 and 1234 as 1.2K.
            text = when {
                repostsCount < 1000 -> String.format(
                    Locale.getDefault(),
                    "%,d",
                    repostsCount
                )
                repostsCount > 1000 -> DecimalFormat("#.#").format(repostsCount / 1000.toDouble()).replace(",", ".").append("K")
                repostsCount > 1000000 -> DecimalFormat("#.#").format(
                    repostsCount / 1000000.toDouble()
                ).replace(",", ".").append("M")
                else -> repostsCount.toString()
            }

            // A repost count of zero hides the number but not the button.
            visibility = if (repostsCount == 0)
                View.GONE
            else
                View.VISIBLE
        }

        binding.repostButton.apply {
            // Needs a logged-in user, reposts enabled, entry type 1 and a known repost count.
            // bindEntry and bindEntryMini always pass type 1.
            visibility = if (Auth.instance.isLoggedIn() && data?.isRepostEnabled == true && data?.entryType == 1 && data?.repostsCount != null)
                View.VISIBLE
            else
                View.GONE
            // The tap hands the entry id to onEditClick, with 0 when the id is null.
            setOnClickListener { view ->
                when {
                    !networkManager.isConnected() -> view.context.toast(R.string.error_network_connection)
                    !Auth.instance.isLoggedIn() -> listener?.onAuthRequired()
                    else -> listener?.onEditClick(data?.entryId ?: 0)
                }
            }
        }

        // Shown only while logged out; the click does nothing when entryId is null.
        binding.shareButton.apply {
            visibility = if (!Auth.instance.isLoggedIn())
                View.VISIBLE
            else
                View.GONE
            setOnClickListener { data?.entryId?.let { listener?.onRepostClick(it) } }
        }

        invalidateRating(animated)
        invalidateHits(animated)
    }

    /**
     * Hidden likes replace the number with a label. Otherwise a positive sum gets the positive
     * color, a negative one the negative color, and zero the neutral color.
     */
    private fun invalidateRating(animated: Boolean) {
        with(binding) {
            val count = if (data?.isLikesHidden == true)
                context.getString(R.string.widget_footer_entry_rating_hided)
            else
                data?.likesSumm.toString()

            with(ratingCount) {
                val color = if (data?.isLikesHidden != true && data?.likesSumm != 0) {
                    if ((data?.likesSumm ?: 0) > 0)
                        R.color.osnova_theme_skins_ButtonPrimaryPositive
                    else
                        R.color.osnova_theme_skins_ButtonPrimaryNegative
                } else {
                    R.color.osnova_theme_skins_TextSecondaryDefault
                }

                setText(count, animated)
                setTextColor(
                    ContextCompat.getColor(
                        context,
                        color
                    )
                )
                typeface = TypeFaceHelper.loadTypeface(context, "Roboto-Medium.ttf")
            }

            val state = data?.isLiked

            // The circle background marks the current vote: on this arrow when isLiked is 1, and
            // on ratingDown when it is -1.
            ratingUp.apply {
                setBackgroundResource(if (state == 1) R.drawable.osnova_common_circle_placeholder else 0)
                setOnClickListener {
                    when {
                        !networkManager.isConnected() -> it.context.toast(R.string.error_network_connection)
                        !Auth.instance.isLoggedIn() -> listener?.onAuthRequired()
                        else -> {
                            // Toggle the upvote; the sum moves by two when switching from a downvote
                            val newState = if (data?.isLiked == 1) 0 else 1
                            // With likesSumm 5: from 0 the state becomes 1 and the sum 6; from 1
                            // it becomes 0 and 4; any other value, -1 included, becomes 1 and 7. A
                            // null count or sum stays null.
                            val newCount = if (newState == 0) data?.likesCount?.dec() else data?.likesCount?.inc()
                            val newSumm = when(data?.isLiked) {
                                0 -> data?.likesSumm?.inc()
                                1 -> data?.likesSumm?.dec()
                                else -> data?.likesSumm?.inc()?.inc()
                            }
                            applyRating(newState, newSumm, newCount)
                            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }
                    }
                }
            }

            // For state -1 or 0 the arrow is a selector, with the positive tint when selected and
            // the neutral tint when pressed; for any other state it keeps the positive tint.
            ratingUpIcon.setImageDrawable(
                if (state == -1 || state == 0)
                    DrawableHelper.stateListBuilder().apply {
                        setSelectedState(
                            SelectorDrawable.DrawableState.create(context).apply {
                                setDrawableRes(R.drawable.osnova_theme_ic_rating_down_2)
                                setTint(R.color.osnova_theme_skins_ButtonPrimaryPositive)
                            }
                        )
                        setPressedState(
                            SelectorDrawable.DrawableState.create(context).apply {
                                setDrawableRes(R.drawable.osnova_theme_ic_rating_down_2)
                                setTint(R.color.osnova_theme_skins_RatingNormal)
                            }
                        )
                    }.build()
                else
                    DrawableHelper.getTintedDrawable(context, R.drawable.osnova_theme_ic_rating_down_2, R.color.osnova_theme_skins_ButtonPrimaryPositive)
            )

            ratingDown.apply {
                setBackgroundResource(if (state == -1) R.drawable.osnova_common_circle_placeholder else 0)
                setOnClickListener {
                    when {
                        !networkManager.isConnected() -> it.context.toast(R.string.error_network_connection)
                        !Auth.instance.isLoggedIn() -> listener?.onAuthRequired()
                        else -> {
                            // Toggle the downvote; the sum moves by two when switching from an upvote
                            val newState = if (data?.isLiked == -1) 0 else -1
                            // With likesSumm 5: from 0 the state becomes -1 and the sum 4; from 1
                            // it becomes -1 and 3; any other value, -1 included, becomes 0 and 6.
                            val newCount = if (newState == -1) data?.likesCount?.inc() else data?.likesCount?.dec()
                            val newSumm = when(data?.isLiked) {
                                0 -> data?.likesSumm?.dec()
                                1 -> data?.likesSumm?.dec()?.dec()
                                else -> data?.likesSumm?.inc()
                            }
                            applyRating(newState, newSumm, newCount)
                            it.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
                        }
                    }
                }
            }

            // Mirrors the up arrow: a selector for states 1 and 0, and a fixed negative tint
            // otherwise.
            ratingDownIcon.setImageDrawable(
                if (state == 1 || state == 0)
                    DrawableHelper.stateListBuilder().apply {
                        setSelectedState(
                            SelectorDrawable.DrawableState.create(context).apply {
                                setDrawableRes(R.drawable.osnova_theme_ic_rating_down_2)
                                setTint(R.color.osnova_theme_skins_ButtonPrimaryNegative)
                            }
                        )
                        setPressedState(
                            SelectorDrawable.DrawableState.create(context).apply {
                                setDrawableRes(R.drawable.osnova_theme_ic_rating_down_2)
                                setTint(R.color.osnova_theme_skins_RatingNormal)
                            }
                        )
                    }.build()
                else
                    DrawableHelper.getTintedDrawable(context, R.drawable.osnova_theme_ic_rating_down_2, R.color.osnova_theme_skins_ButtonPrimaryNegative)
            )

            // bindEntry and bindEntryMini turn likes off, so for them this layout stays hidden.
            ratingLayout.visibility = if (data?.isLikesEnabled == true && !(data?.isViewsCountEnabled == true && (data?.viewsCount ?: 0) > 0))
                View.VISIBLE
            else
                View.GONE
        }
    }

    /**
     * Writes the new state into data before notifying, so a listener that reads back sees it. Only
     * the bookmark is then redrawn.
     */
    private fun applyFavorite(id: Int, isF: Boolean, count: Int) {
        data?.isFavorite = isF
        data?.favoritesCount = count
        listener?.onFavoriteChanged(id, isF)
        invalidateFave()
    }

    /**
     * Stores the vote, notifies the listener only when entryId is known, then redraws the rating
     * with animation. The listener gets the new state, not the sum.
     */
    private fun applyRating(state: Int, summ: Int?, count: Int?) {
        data?.isLiked = state
        data?.likesSumm = summ
        data?.likesCount = count
        data?.entryId?.apply { listener?.onRatingChanged(this, state) }
        invalidateRating(true)
    }

    /**
     * Shows the write row when write is true and comments are enabled; any other call shows the
     * actions. It returns early when the row is already in the wanted state or a fade is running,
     * so a request made during a fade is dropped, not queued.
     */
    fun animateWriteLayout(write: Boolean, animated: Boolean) {
        val isWritePublic = write && data?.isCommentsEnabled == true


        if (isWritePublic && binding.writeLayout.visibility == View.VISIBLE) return
        if (!isWritePublic && binding.writeLayout.visibility != View.VISIBLE) return

        if (animator != null && animator?.isRunning == true)
            return

        if (animated) {
            // Fades writeLayout from 0 to 1 when showing and from 1 to 0 when hiding, over 150 ms.
            val hideActions = ObjectAnimator.ofFloat(binding.writeLayout, View.ALPHA, if (isWritePublic) 0f else 1f, if (isWritePublic) 1f else 0f)
            hideActions.interpolator = LinearOutSlowInInterpolator()
            hideActions.duration = 150

            hideActions.addListener(object : Animator.AnimatorListener{
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationRepeat(animator: Animator) {}
                // When showing, the row must be VISIBLE at alpha 0 as the fade starts, or it would
                // stay GONE while its alpha rises.
                override fun onAnimationStart(animator: Animator) {
                    if (isWritePublic) {
                        binding.writeLayout.alpha = 0f
                        binding.writeLayout.visibility = View.VISIBLE
                    }
                }
            })

            hideActions.addListener(object : Animator.AnimatorListener{
                // Final swap. Alpha goes back to 1 so a hidden row is not left transparent, and
                // the next show sets it to 0 again at start. ratingLayout changes only when likes
                // are enabled.
                override fun onAnimationEnd(animator: Animator) {
                    binding.actionsLayout.visibility = if (isWritePublic) View.GONE else View.VISIBLE
                    binding.writeLayout.alpha = 1f
                    binding.writeLayout.visibility = if (isWritePublic) View.VISIBLE else View.GONE

                    if (data?.isLikesEnabled == true)
                        binding.ratingLayout.visibility = if (isWritePublic) View.GONE else View.VISIBLE
                }

                override fun onAnimationCancel(animator: Animator) = Unit
                override fun onAnimationRepeat(animator: Animator) = Unit
                override fun onAnimationStart(animator: Animator) = Unit
            })

            hideActions.start()
            // Stored after start, so the running check in later calls sees this fade.
            animator = hideActions
        } else {
            // Without animation, the same end state is applied at once.
            binding.actionsLayout.visibility = if (isWritePublic) View.GONE else View.VISIBLE
            binding.writeLayout.visibility = if (isWritePublic) View.VISIBLE else View.GONE

            if (data?.isLikesEnabled == true)
                binding.ratingLayout.visibility = if (isWritePublic) View.GONE else View.VISIBLE
        }
    }

    /**
     * Replaces the snapshot and runs the full redraw; animated reaches the rating and hits
     * counters.
     */
    fun setData(data: Data, animated: Boolean) {
        this.data = data
        invalidateCounters(animated)
    }

    /**
     * Maps a stored entry into Data with share, favorite and repost on, and likes, recoubs and
     * views off. The repost author is the entry's subsite id.
     */
    fun bindEntry(entry: EntryPOJO, animated: Boolean) {
        val data = Data(
            entry.id,
            // Every row of the entries tables is an entry (type 1 of the old API).
            1,
            entry.isCommentsEnabled,
            true,
            entry.counters?.comments,
            entry.commentsSeenCount?.count,
            entry.counters?.reposts,
            entry.subsite?.id,
            entry.isFavorited,
            entry.counters?.favorites,
            // The live entry has reactions instead of likes, so the rating stays hidden.
            false,
            null,
            null,
            null,
            null,
            true,
            true,
            false,
            false,
            // Not stored; invalidateCounters also checks the repost author.
            null,
            null,
            null,
            null
        )
        setData(data, animated)
    }
    
    /**
     * Same mapping as bindEntry, with the id taken from entryId.
     */
    fun bindEntryMini(entry: EntryPojoMini, animated: Boolean) {
        val data = Data(
            entry.entryId,
            // Every row of the entries tables is an entry (type 1 of the old API).
            1,
            entry.isCommentsEnabled,
            true,
            entry.counters?.comments,
            entry.commentsSeenCount?.count,
            entry.counters?.reposts,
            entry.subsite?.id,
            entry.isFavorited,
            entry.counters?.favorites,
            // The live entry has reactions instead of likes, so the rating stays hidden.
            false,
            null,
            null,
            null,
            null,
            true,
            true,
            false,
            false,
            // Not stored; invalidateCounters also checks the repost author.
            null,
            null,
            null,
            null
        )
        setData(data, animated)
    }

    /**
     * Only toggles the separator line; it does not depend on data.
     */
    fun setDivider(divider: Boolean) {
        binding.divider.visibility = if (divider) View.VISIBLE else View.GONE
    }
}
