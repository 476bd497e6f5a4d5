/*
 * Renders the header strip above a feed entry from one Data snapshot. It shows either a default
 * header (avatar, subsite or author names, date, pin and menu) or a promoted-entry header. setData
 * stores the snapshot, and setup rebinds every child view and click handler from it, reading login
 * state from Auth at bind time. setPinned, setDate and setSubscribed patch the stored Data and
 * refresh one part without a full rebind. User actions leave through Listener, and subscription
 * results come back through a callback that writes into Data and redraws both subscribe buttons.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.isVisible
import androidx.transition.TransitionManager
import com.google.android.flexbox.FlexboxLayout
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.artrobot.siliconrus.R as CommonR
import ru.galnelio.osnova.databinding.WidgetEntryTopBinding
import ru.galnelio.osnova.db.pojo.EntryPojoMini
import ru.galnelio.osnova.ktx.append
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.setDrawableEnd
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.util.helper.DateHelper

class EntryTopView(
    context: Context, set: AttributeSet?
) : FrameLayout(context, set) {
    /**
     * Inflated with attachToParent true, so the header views become children of this FrameLayout
     * at construction.
     */
    private val binding = WidgetEntryTopBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Stays null until setData is called. Until then the partial setters only touch the views, and
     * checks such as entryIsPinned == true read as false.
     */
    private var data: Data? = null
    var listener: Listener? = null

    private fun reloadData() {
        data?.let {
            setup(it)
        }
    }

    private fun updateDate(date: Long) {
        val text = DateHelper(context).formatTimeAgo(date)
        binding.defaultHeader.dateText.text = text
        // Hides the date view when formatting yields null or empty, so no blank gap is left.
        binding.defaultHeader.dateText.visibility = if (text.isNullOrEmpty()) View.GONE else View.VISIBLE
    }

    private fun updatePinned(isPinned: Boolean, animate: Boolean) {
        if (animate) {
            // The delayed transition must begin before the visibility change, or the pin icon's
            // change is not animated.
            TransitionManager.beginDelayedTransition(binding.defaultHeader.root)
        }
        binding.defaultHeader.pinIcon.visibility = if (isPinned) View.VISIBLE else View.GONE
    }

    private fun updateSubscribeButtons(isLoggedIn: Boolean, isSubscribed: Boolean) {
        // Both the compact and the promo button get the same state, so whichever header is visible
        // agrees with the other.
        binding.defaultHeader.miniSubscribeButton.updateState(isSubscribed, isLoggedIn, false)
        binding.promoHeader.subscribeButton.updateState(isSubscribed, isLoggedIn, false)
    }

    private fun setup(data: Data) {
        val isGuest = !Auth.instance.isLoggedIn()
        val isAuthorTypeOne = data.authorType == 1
        // The entry counts as the author's own when subsite and author ids match, including when
        // both are null.
        val isMine = data.subsiteId == data.authorId
        // Example: showSubsiteBadge true with subsiteType 2 gives true, while any subsiteType of 1
        // gives false regardless of the badge or repost flags.
        val isSubsite =
            (data.showSubsiteBadge || data.isRepost) && data.subsiteType != 1

        // The subsite avatar and name are shown only for a subsite entry that is not the author's
        // own; otherwise the author's are used.
        val avatarUrl = if (isSubsite && !isMine) {
            data.subsiteAvatarUrl
        } else data.authorAvatarUrl
        Picasso.get()
            .load(avatarUrl)
            .resize(24.dipToPxInt(context), 24.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(binding.defaultHeader.subsiteAvatar)

        var name = if (isSubsite && !isMine) data.subsiteName else data.authorName

        // Names longer than 30 characters are cut on phones only. For example, a 40-character name
        // becomes its first 27 characters plus an ellipsis, 28 characters in all.
        if (!name.isNullOrEmpty() && name.length > 30) {
            if (!context.resources.getBoolean(CommonR.bool.is_tablet)) {
                name = name.substring(0, 27).append("\u2026")
            }
        }

        val subsiteVerified = data.subsiteIsVerified == true
        val userVerified = data.authorIsVerified == true
        // The same condition drives the author button's visibility, its badge and its margin
        // below.
        val authorButtonVisible = !isGuest && isSubsite && !isMine

        binding.defaultHeader.subsiteNameText.text = name
        binding.defaultHeader.subsiteNameText.setDrawableEnd(
            if (subsiteVerified) {
                R.drawable.osnova_theme_ic_verification
            } else 0
        )
        binding.defaultHeader.subsiteButton.setOnClickListener {
            // Example: when isSubsite is false and authorType is 1, the author id is used.
            // Otherwise, a visible subsite button yields the subsite id, and a hidden one yields
            // the author id for logged-in users or the subsite id for guests.
            val id = when {
                !isSubsite && isAuthorTypeOne -> data.authorId
                binding.defaultHeader.subsiteButton.isVisible -> data.subsiteId
                Auth.instance.isLoggedIn() -> data.authorId
                else -> data.subsiteId
            }
            // A null id sends nothing to the listener.
            if (id != null) {
                listener?.onUserClick(id)
            }
        }

        binding.defaultHeader.authorName.text = data.authorName
        // The author badge requires that the subsite badge is absent, so at most one verification
        // badge appears in the row.
        binding.defaultHeader.authorName.setDrawableEnd(
            if (!subsiteVerified && userVerified && authorButtonVisible) {
                R.drawable.osnova_theme_ic_verification
            } else 0
        )
        binding.defaultHeader.authorButton.isVisible = (!isGuest && isSubsite && !isMine)
        binding.defaultHeader.authorButton.setOnClickListener {
            data.authorId?.let {
                listener?.onUserClick(it)
            }
        }

        // A 6dp end margin is added only when a badge drawable sits at the end of the text. The
        // layout params must be reassigned for the change to apply.
        val subsiteButtonParams = binding.defaultHeader.subsiteButton.layoutParams as FlexboxLayout.LayoutParams
        subsiteButtonParams.marginEnd =
            if (subsiteVerified) 6.dipToPxInt(context) else 0
        binding.defaultHeader.subsiteButton.layoutParams = subsiteButtonParams

        val authorButtonParams = binding.defaultHeader.authorButton.layoutParams as FlexboxLayout.LayoutParams
        authorButtonParams.marginEnd =
            if (!subsiteVerified && userVerified && authorButtonVisible) 6.dipToPxInt(context) else 0
        binding.defaultHeader.authorButton.layoutParams = authorButtonParams

        // A null entryDate is formatted as 0L.
        binding.defaultHeader.dateText.text =
            DateHelper(context).formatTimeAgo(data.entryDate ?: 0L)
        binding.defaultHeader.menuIcon.setOnClickListener {
            data.entryId?.let {
                listener?.onEntryMenuClick(it, data.entryTag)
            }
        }

        // At bind time the pin state is applied without a transition; only setPinned may animate.
        updatePinned(data.entryIsPinned == true, false)

        val isTimeline = data.screen is EntryScreen.Timeline
        val isPromo = data.subsiteName == "Промо"
        val isSubsiteTypeSpecial = data.isSubsiteTypeSpecial()

        // One listener object is shared by both subscribe buttons.
        val subscribeButtonClickListener = object : SubscribeButton3.Listener {
            override fun onClick() {
                if (Auth.instance.isLoggedIn()) {
                    val id = data.subsiteId
                    val tag = data.subsiteTag
                    // This is the requested action: true when the subsite is currently false
                    // (unsubscribed), and false for true or null.
                    val isSubscribed = data.subsiteIsSubscribed == false
                    // A zero or null id, or a null tag, sends no request.
                    if (id != null && id != 0 && tag != null) {
                        // The callback writes the outcome back into Data and redraws both buttons,
                        // using the isGuest value captured at bind time.
                        listener?.onSubscribeClick(id, tag, isSubscribed) { subscribed ->
                            data.subsiteIsSubscribed = subscribed
                            updateSubscribeButtons(!isGuest, subscribed)
                        }
                    }
                } else {
                    listener?.onAuthRequired()
                }
            }

        }

        // Exactly one header is visible: the promo header for promoted entries on the Timeline
        // screen, and the default header otherwise.
        binding.defaultHeader.root.isVisible = !(isTimeline && data.entryIsPromoted)
        binding.promoHeader.root.isVisible = isTimeline && data.entryIsPromoted
        // Tapping the promo header replays the subsite button's click, reusing its id choice.
        binding.promoHeader.root.setOnClickListener {
            binding.defaultHeader.subsiteButton.performClick()
        }

        Picasso.get()
            .load(when {
                // A null or empty subsite avatar URL is replaced by a fixed literal URL rather
                // than passed to Picasso as empty.
                data.subsiteAvatarUrl.isNullOrEmpty() -> "http://null"
                else -> data.subsiteAvatarUrl
            })
            .resize(24.dipToPxInt(context), 24.dipToPxInt(context))
            .centerCrop()
            .placeholder(R.drawable.osnova_common_rectangle_placeholder)
            .error(R.drawable.osnova_common_rectangle_placeholder)
            .into(binding.promoHeader.promoSubsiteAvatar)

        binding.promoHeader.promoSubsiteName.text = data.subsiteName
        binding.promoHeader.promoSubsiteName.setDrawableEnd(
            if (subsiteVerified) R.drawable.osnova_theme_ic_verification else 0
        )
        // Sponsor wording is used when the name matches the literal checked above or subsiteType
        // is 3; recommendation wording is used otherwise.
        binding.promoHeader.sponsorText.setText(
            if (isPromo || isSubsiteTypeSpecial) R.string.promo_sponsor
            else R.string.promo_recommended
        )
        // Shown only when subscription is explicitly false and the name literal does not match; a
        // null state hides it.
        binding.promoHeader.subscribeButton.isVisible = (!isPromo && data.subsiteIsSubscribed == false)
        binding.promoHeader.subscribeButton.listener = subscribeButtonClickListener

        // Guests on the Timeline screen get no entry menu.
        if (isTimeline && isGuest) {
            binding.defaultHeader.menuIcon.isVisible = false
        } else {
            binding.defaultHeader.menuIcon.isVisible = true
        }
        // Visibility depends on the screen and the stored state, while the updateState call below
        // sets how the button looks.
        binding.defaultHeader.miniSubscribeButton.isVisible =
            isTimeline && data.subsiteIsSubscribed == false
        binding.defaultHeader.miniSubscribeButton.listener = subscribeButtonClickListener
        updateSubscribeButtons(!isGuest, data.subsiteIsSubscribed == true)

    }

    fun setPinned(isPinned: Boolean, animate: Boolean) {
        // With no Data held, the comparison yields false, so the pin is hidden whatever isPinned
        // was.
        data?.entryIsPinned = isPinned
        updatePinned(data?.entryIsPinned == true, animate)
    }

    /**
     * Replaces the snapshot and rebinds everything, including click handlers that capture this
     * Data object.
     */
    fun setData(it: Data) {
        this.data = it
        reloadData()
    }

    fun setDate(date: Long) {
        data?.entryDate = date
        // The date view updates even when no Data is held.
        updateDate(date)
    }

    fun setSubscribed(isSubscribed: Boolean) {
        data?.subsiteIsSubscribed = isSubscribed
        // With no Data held, the buttons are drawn as not subscribed.
        updateSubscribeButtons(Auth.instance.isLoggedIn(), data?.subsiteIsSubscribed == true)
    }

    /**
     * onAuthRequired, which guests trigger from a subscribe button, comes from AuthListener.
     * onSubscribeClick must call onResult with the final state for the buttons to update.
     */
    interface Listener : AuthListener {
        fun onUserClick(id: Int)
        fun onEntryMenuClick(id: Int, tag: String)
        fun onSubscribeClick(id: Int, tag: String, subscribe: Boolean, onResult: (Boolean) -> Unit)
    }

    /**
     * The var fields are the ones that the partial setters and the subscribe callback change in
     * place.
     */
    data class Data(
        val screen: EntryScreen,
        val showSubsiteBadge: Boolean,
        val entryId: Int?,
        val entryType: Int?,
        var entryDate: Long?,
        var entryIsPinned: Boolean?,
        var entryIsPromoted: Boolean,
        val entryTag: String,
        var isRepost: Boolean,
        val repostsCount: Int?,
        val repostAuthorId: Int?,
        val repostAuthorName: String?,
        var likesIsLiked: Int?,
        val likesIsLikesHidden: Boolean?,
        var likesSumm: Int?,
        var likesCount: Int?,
        val authorId: Int?,
        val authorType: Int?,
        val authorName: String?,
        val authorAvatarUrl: String?,
        val authorIsVerified: Boolean?,
        val subsiteId: Int?,
        val subsiteTag: String?,
        val subsiteType: Int?,
        val subsiteName: String?,
        var subsiteIsSubscribed: Boolean?,
        val subsiteAvatarUrl: String?,
        val subsiteIsVerified: Boolean?
    ) {
        companion object {
            /**
             * Missing nested author, subsite or counters give null fields, and isRepost is true
             * whenever a repost object is present.
             */
            fun fromPojo(
                screen: EntryScreen,
                entry: EntryPojoMini,
                showSubsiteBadge: Boolean
            ): Data = Data(
                screen = screen,
                showSubsiteBadge = showSubsiteBadge,
                entryId = entry.entryId,
                // The live entry row carries no type.
                entryType = null,
                entryDate = entry.date,
                entryIsPinned = entry.isPinned,
                entryIsPromoted = entry.isPromoted,
                entryTag = entry.inAppTagName,
                isRepost = entry.repost != null,
                repostsCount = entry.counters?.reposts,
                // The repost names its author by name only; the live entry has reactions, no likes.
                repostAuthorId = null,
                repostAuthorName = entry.repost?.authorName,
                likesIsLiked = null,
                likesIsLikesHidden = null,
                likesSumm = null,
                likesCount = null,
                authorId = entry.author?.id,
                authorType = entry.author?.type,
                authorName = entry.author?.name,
                authorAvatarUrl = entry.author?.avatarUrl,
                authorIsVerified = entry.author?.isVerified,
                subsiteId = entry.subsite?.id,
                subsiteTag = entry.subsite?.inAppTagName,
                subsiteType = entry.subsite?.type,
                subsiteName = entry.subsite?.name,
                subsiteIsSubscribed = entry.subsite?.isSubscribed,
                subsiteAvatarUrl = entry.subsite?.avatarUrl,
                subsiteIsVerified = entry.subsite?.isVerified
            )
        }

        /**
         * Type 3 selects the sponsor wording in the promo header.
         */
        fun isSubsiteTypeSpecial(): Boolean = subsiteType == 3
    }

    /**
     * Timeline is the only case tested here; it enables the promo header, the mini subscribe
     * button and the hiding of the guest menu.
     */
    sealed class EntryScreen {
        object Discovery : EntryScreen()
        object Subsite : EntryScreen()
        object Entry : EntryScreen()
        object Favorites : EntryScreen()
        object Timeline : EntryScreen()
    }
}
