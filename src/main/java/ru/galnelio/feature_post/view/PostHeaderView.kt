/*
 * Renders a post's header as a FrameLayout: author avatar, name and badge, subsite avatar and
 * subtitle, plus subscribe, listen, summary and menu buttons. setup(Data) binds every child and
 * its click handlers, and the handlers forward clicks to a Listener that is read at click time.
 * updateSubscribeState and updatePlayButton turn booleans into StateButton states and cache those
 * booleans for the click handlers. While the view is attached, a main-thread coroutine scope
 * combines the player's metadata media id with the audio url from the last setup, asks the player
 * controls to prepare, and mirrors playback state onto the listen button.
 */
package ru.galnelio.feature_post.view

import android.content.Context
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.annotation.DrawableRes
import androidx.core.view.isVisible

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.map

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.extentions.booleanOrFalse
import ru.galnelio.core_common.view.button.StateButton
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.core_utils.view.ktx.setOnClickListenerWithPoint
import ru.galnelio.feature_avatar.view.AnimatedAvatarView
import ru.galnelio.feature_avatar.view.Avatar
import ru.galnelio.feature_post.databinding.WidgetPostHeaderBinding
import ru.galnelio.feature_post.ui.component.DatesMenuState
import ru.galnelio.feature_post.ui.component.HeaderSubtitleState

class PostHeaderView @JvmOverloads constructor(
    context: Context,
    attributeSet: AttributeSet?,
    defStyle: Int = 0
) : FrameLayout(context, attributeSet, defStyle) {

    /**
     * Click lambdas read this field when a click happens, so while it is null clicks are ignored.
     * Assigning it directly skips the forwarding to subsiteInfoContainer that setListener does.
     */
    internal var listener: Listener? = null

    /**
     * With attachToParent set to true, the layout's views become children of this FrameLayout
     * during construction.
     */
    private val binding = WidgetPostHeaderBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    /**
     * Only the first non-null controls passed to setup are kept, in setupPlayerControls.
     */
    private var playerControls: PostPlayerControls? = null
    /**
     * Exists only between onAttachedToWindow and onDetachedFromWindow, and is rebuilt on each
     * attach.
     */
    private var scope: CoroutineScope? = null
    /**
     * Holds the collector of observePlaying. It is cancelled and relaunched on every combine
     * emission, so at most one collector drives the listen button.
     */
    private var observerJob: Job? = null
    /**
     * Holds the audioUrl from the last setup. StateFlow drops an equal value, so binding the same
     * url again does not trigger another prepare.
     */
    private val currentMediaId = MutableStateFlow<String?>(null)
    /**
     * Records the last state given to updatePlayButton. The listen click handler reads it.
     */
    private var isPlaying = false

    /**
     * Cached by updateSubscribeState. The subscribe click handler reads isSubscribed to request
     * the opposite state.
     */
    private var isSubscribed = false
    private var isSubscribedToNewPosts = false
    private var isSubsiteAvailable = false
    private var isSubscribeButtonAvailable = false

    /**
     * A null name hides the badge with INVISIBLE, so it keeps its layout space, unlike GONE. The
     * badge content is left as it was.
     */
    fun setAuthorBadge(name: String?, animate: Boolean) {
        binding.authorBadge.visibility = if (name == null) INVISIBLE else VISIBLE
        if (name != null) {
            binding.authorBadge.setBadge(name, animate)
        }
    }

    /**
     * Shows the pause icon while playing and the headphones icon otherwise. The state is always
     * applied without animation.
     */
    fun updatePlayButton(isPlaying: Boolean) {
        this.isPlaying = isPlaying
        val newState = if (isPlaying) {
            StateButton.State.Icon(
                4,
                iconResId = R.drawable.osnova_theme_ic_player_pause_outline,
                iconTint = Color.Resource(R.color.icon_active),
                backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default),
                size = StateButton.Size.Compact
            )
        } else {
            StateButton.State.Icon(
                3,
                iconResId = R.drawable.ic_headphones_filled,
                iconTint = Color.Resource(R.color.icon_active),
                backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default),
                size = StateButton.Size.Compact
            )
        }

        binding.listenButton.applyState(newState, false)
    }

    /**
     * The branch order matters because the subscription checks come first. For example,
     * isSubscribed=false with the button available but the subsite unavailable falls through to
     * the text "subscribe" title. With isSubscribed=true, the new-posts flag picks the active bell
     * over the plain default-tinted bell. The bell animation is loaded only when animate is true.
     */
    fun updateSubscribeState(
        isSubscribed: Boolean,
        isSubscribedToNewPosts: Boolean,
        isSubscribeButtonAvailable: Boolean,
        isSubsiteAvailable: Boolean,
        animate: Boolean
    ) {
        val newState = when {
            isSubscribed && !isSubscribedToNewPosts -> {
                StateButton.State.Icon(
                    2,
                    iconResId = R.drawable.ic_bell,
                    iconTint = Color.Resource(R.color.icon_default),
                    backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default),
                    size = StateButton.Size.Compact
                )
            }
            isSubscribed && isSubscribedToNewPosts -> {
                StateButton.State.Icon(
                    1,
                    iconResId = R.drawable.osnova_theme_ic_bell_2,
                    iconTint = Color.Resource(R.color.icon_active),
                    backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default),
                    animation = if (animate) {
                        AnimationUtils.loadAnimation(context, R.anim.animation_bell)
                    } else null,
                    size = StateButton.Size.Compact
                )
            }
            isSubscribeButtonAvailable && isSubsiteAvailable -> {
                StateButton.State.Icon(
                    5,
                    iconResId = R.drawable.osnova_theme_ic_attach_plus,
                    iconTint = Color.Resource(R.color.icon_active),
                    backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default),
                    animation = if (animate) {
                        AnimationUtils.loadAnimation(context, R.anim.animation_bell)
                    } else null,
                    size = StateButton.Size.Compact
                )
            }
            else -> {
                StateButton.State.Title(
                    0,
                    Text.Resource(R.string.post_header_action_subscribe),
                    Color.Resource(R.color.osnova_theme_skins_TextPrimary),
                    R.style.osnova_theme_Caption_1_Medium,
                    Color.Resource(R.color.osnova_theme_button_secondary_default),
                    StateButton.Size.Compact
                )
            }
        }

        // The new state is applied before the fields below are cached.
        binding.subscribeButton.applyState(newState, animate)

        this.isSubscribed = isSubscribed
        this.isSubscribedToNewPosts = isSubscribedToNewPosts
        this.isSubscribeButtonAvailable = isSubscribeButtonAvailable
        this.isSubsiteAvailable = isSubsiteAvailable
    }

    /**
     * Returns the avatar view itself, so callers act directly on the view shown in the header.
     */
    fun getPlayableAvatarView(): AnimatedAvatarView = binding.authorAvatar

    /**
     * SupervisorJob keeps a failing child, such as observerJob, from cancelling the scope and the
     * outer collector.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        scope = CoroutineScope(SupervisorJob() + Dispatchers.Main)
        scope?.launch {
            // If playerControls is still null when this block runs, the chain ends in null and
            // nothing is observed until the next attach. The metadata id is deduplicated, and
            // combine waits for both flows to emit once. After that, any new metadata id or new
            // currentMediaId re-runs prepare with currentMediaId.
            playerControls
                ?.observeMetadata()
                ?.map { it?.extras?.getString("ru.galnelio.MEDIA_ID") }
                ?.distinctUntilChanged()
                ?.combine(currentMediaId) { metadataMediaId, currentMediaId ->
                    val isPrepared = playerControls?.prepare(currentMediaId).booleanOrFalse()
                    // Cancels the previous observer before starting another, so two collectors
                    // never race on the button.
                    observerJob?.cancel()
                    if (isPrepared) {
                        observerJob = scope?.launch {
                            playerControls
                                ?.observePlaying()
                                ?.collect {
                                    updatePlayButton(it)
                                }
                        }
                    } else {
                        // Without a prepared item the button falls back to the headphones state.
                        updatePlayButton(false)
                    }
                }
                ?.collect()
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Cancelling the scope also stops observerJob, because it was launched in the same scope.
        scope?.cancel()
        scope = null
    }

    fun setListener(listener: Listener) {
        this.listener = listener
        // The subtitle view gets the same listener, since Listener extends
        // HeaderSubtitleView.Listener.
        binding.subsiteInfoContainer.listener = listener
    }

    /**
     * Rebinds every child and replaces its click listeners on each call, so the view can be reused
     * for another post.
     */
    fun setup(data: Data) {
        val subsiteInfoVisibility = data.isShowSubsiteInfo

        listOf(
            binding.authorAvatar,
            binding.authorName
        ).forEach { view -> view.setOnClickListener { listener?.onAuthorClick() } }

        binding.authorBadge.setOnClickListener { listener?.onSubsiteClick() }

        binding.subsiteAvatar.setOnClickListener { listener?.onSubsiteClick() }

        // The view requests the opposite of the cached state but does not change it itself. The
        // caller is expected to report back through updateSubscribeState.
        binding.subscribeButton.setOnClickListener { listener?.onSubscribeToggle(!isSubscribed) }

        binding.menuButton.setOnClickListenerWithPoint { point ->
            listener?.showDatesMenu(point)
        }

        // When the view is attached and has controls, a new url triggers prepare through the
        // combine in onAttachedToWindow.
        currentMediaId.value = data.audioUrl

        data.postPlayerControls
            ?.let { setupPlayerControls(it) }

        // A null avatar leaves whatever the view already shows.
        data.authorSubsiteAvatar
            ?.let { binding.authorAvatar.setAvatar(it) }

        setAuthorBadge(
            data.authorSubsiteBadgePath,
            false
        )

        binding.authorName.text = data.authorSubsiteName

        data.subsiteAvatar?.let { binding.subsiteAvatar.setAvatar(it) }
        // The subsite avatar and the subtitle block share the isShowSubsiteInfo flag.
        binding.subsiteAvatarContainer.visibility = if (subsiteInfoVisibility) VISIBLE else GONE

        binding.additionalText.apply {
            val visible = data.additionalText != null
            visibility = if (visible) VISIBLE else GONE
            text = if (visible) data.additionalText?.resolve(resources) else null
            // Sets the start icon, replacing any compound drawables left from a previous bind of this view.
            setCompoundDrawablesWithIntrinsicBounds(data.additionalTextStartIcon, 0, 0, 0)
        }

        binding.subscribeButton.visibility = if (data.isSubscribeButtonAvailable) VISIBLE else GONE
        // isShowSubsiteInfo is passed as isSubsiteAvailable, so a hidden subsite never gets the
        // icon branch.
        updateSubscribeState(
            data.isSubscribed,
            data.isSubscribedToNewPosts,
            data.isSubscribeButtonAvailable,
            data.isShowSubsiteInfo,
            false
        )

        // When the button is unavailable no click listener is set here, and the button is only
        // hidden.
        binding.listenButton.visibility = if (data.isListenButtonAvailable) VISIBLE else GONE
        if (data.isListenButtonAvailable) {
            // Resets the button to the headphones state. A running playback observer may override
            // it afterwards.
            updatePlayButton(false)

            binding.listenButton.setDebounceOnClickListener {
                // A null play state, meaning no controls, counts as not playing. onListenClick
                // fires only when starting playback, while stop() toggles in both cases.
                val currentPlayState = playerControls?.let { isPlaying }
                if (currentPlayState != true) {
                    listener?.onListenClick()
                }
                playerControls?.stop()
            }
        }

        val minimapVisible = data.hasSummaryContent
        binding.summaryButton.apply {
            visibility = if (minimapVisible) VISIBLE else GONE
            applyState(
                StateButton.State.Icon(
                    6,
                    iconResId = R.drawable.ic_list_bullet_outline,
                    iconTint = null,
                    backgroundColor = Color.Resource(R.color.osnova_theme_button_secondary_default),
                    size = StateButton.Size.Compact
                ),
                false
            )
        }

        // The click listener is set only when summary content exists.
        if (minimapVisible) {
            binding.summaryButton.setDebounceOnClickListener {
                listener?.onMinimapShow()
            }
        }

        // The subsite name is passed as the block only when subsite info is visible; otherwise the
        // block is null.
        binding.subsiteInfoContainer.setContent(
            state = HeaderSubtitleState(
                date = data.time,
                block = data.subsiteName?.takeIf { subsiteInfoVisibility },
                datesMenuState = data.datesMenuState,
                isFromTelegramChannel = data.isFromTelegramChannel
            )
        )

        binding.menuButton.isVisible = data.isMenuAvailable
    }

    /**
     * The first controls win, and later calls are ignored even when they pass different controls.
     */
    private fun setupPlayerControls(playerControls: PostPlayerControls) {
        if (this.playerControls != null) return
        this.playerControls = playerControls
    }

    data class Data(
        val additionalText: Text?,
        @DrawableRes
        val additionalTextStartIcon: Int,
        val isMenuAvailable: Boolean = true,
        val isSubscribed: Boolean,
        val isSubscribedToNewPosts: Boolean = false,
        val isSubscribeButtonAvailable: Boolean,
        val time: String,
        val datesMenuState: DatesMenuState?,
        val isShowSubsiteInfo: Boolean,
        val subsiteName: String?,
        val subsiteAvatar: Avatar?,
        val authorSubsiteName: String,
        val authorSubsiteAvatar: Avatar?,
        val authorSubsiteBadgePath: String?,
        val isListenButtonAvailable: Boolean = false,
        val postPlayerControls: PostPlayerControls? = null,
        val audioUrl: String? = null,
        val hasSummaryContent: Boolean,
        val isFromTelegramChannel: Boolean
    ) {
        /**
         * Builds a header without extras: no additional text, icon 0 (which means no drawable),
         * menu hidden, no listen button or audio, no summary, and no new-posts subscription.
         */
        constructor(
            isSubscribed: Boolean,
            isSubscribeButtonAvailable: Boolean,
            time: String,
            datesMenuState: DatesMenuState?,
            isShowSubsiteInfo: Boolean,
            subsiteName: String?,
            subsiteAvatar: Avatar?,
            authorSubsiteName: String,
            authorSubsiteAvatar: Avatar?,
            authorSubsiteBadgePath: String?,
            isFromTelegramChannel: Boolean
        ) : this(
            null,
            0,
            false,
            isSubscribed,
            false,
            isSubscribeButtonAvailable,
            time,
            datesMenuState,
            isShowSubsiteInfo,
            subsiteName,
            subsiteAvatar,
            authorSubsiteName,
            authorSubsiteAvatar,
            authorSubsiteBadgePath,
            false,
            null,
            null,
            false,
            isFromTelegramChannel
        )
    }

    /**
     * Clicks on the author avatar or name call onAuthorClick. By default that goes to
     * onSubscribeClick unless an implementation overrides it. onListenClick and onMinimapShow
     * default to no-ops.
     */
    interface Listener : HeaderSubtitleView.Listener {
        override fun onAuthorClick() = onSubscribeClick()

        fun onSubsiteClick()

        fun onSubscribeClick()

        fun onBellClick()

        fun onSubscribeToggle(isSubscribed: Boolean)

        fun onListenClick() = Unit

        fun onMinimapShow() = Unit

        fun isPlaybackAvailable(): Boolean

        /**
         * Receives the point given by setOnClickListenerWithPoint when the menu button is clicked.
         */
        fun showDatesMenu(point: Point)
    }

}
