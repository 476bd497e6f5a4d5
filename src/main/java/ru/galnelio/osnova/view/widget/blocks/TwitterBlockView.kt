/*
 * Renders one social-post block: avatar, name, verification mark, handle, date, markdown body,
 * like count, a replies link and attached media. Each setData call refills every child of the
 * inflated binding from the given data. Link clicks are wired only when the block sits inside an
 * entry; in lists the body is clamped and media clicks go to the block's shared listeners. Media
 * becomes one PhotoView or VideoView sized from its thumbnail, or an OsnovaMediaView for any other
 * count, always inside a freshly cleared mediaLayout. Playback and the Playable/PlayableView
 * metrics all act on the first VideoView that is a direct child of mediaLayout.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.text.Html
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.children
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.forEach
import androidx.core.view.isVisible
import com.squareup.picasso.Picasso
import java.util.Locale
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockTwitterBinding
import ru.galnelio.osnova.db.Embeds.DBBlockSocial
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableView
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.scaledHeight
import ru.galnelio.osnova.ktx.calculateWidth
import ru.galnelio.osnova.ktx.centerY
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.removeHighlights
import ru.galnelio.osnova.ktx.getSelectableBackground
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.util.helper.DateHelper
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView
import ru.galnelio.osnova.view.widget.media.MediaClickListener
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.OsnovaMediaView
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.VideoView

/**
 * displayWidth is a required constructor argument, so the view can't be inflated from XML. It is
 * the width that media is scaled to.
 */
@SuppressLint("ViewConstructor")
class TwitterBlockView @JvmOverloads constructor(
    context: Context,
    val displayWidth: Int
) : BlockView<BlockData<DBBlockSocial>>(context), Playable, PlayableView {
    /**
     * Inflated with attachToParent set, so every child view exists from construction onward and
     * setData can run at any time after.
     */
    private val binding = WidgetBlockTwitterBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Opens the author's profile link and does nothing when it is null. It is attached to the name
     * and the username, only inside entries.
     */
    private val textClickListener = OnClickListener {
        blockData.block.profileLink?.let { openLink(context, it, LinkAction.NORMAL) }
    }

    /**
     * Opens the post url only when it starts with "http". A null url or any other scheme is
     * ignored. It is shared by the date and the link icon.
     */
    private val linkClickListener = OnClickListener {
        if (blockData.block.url?.startsWith("http") == true) {
            openLink(context, blockData.block.url.toString(), LinkAction.NORMAL)
        }
    }

    /**
     * Appends "/likes" to the post url, so the target is only as valid as that url's path.
     */
    private val likesClickListener = OnClickListener {
        blockData.block.url?.let { openLink(context, "$it/likes", LinkAction.NORMAL) }
    }
    /**
     * Built from the username alone, so it works even when the post url is null.
     */
    private val repliesClickListener = OnClickListener {
        blockData.block.username?.let { openLink(context, "https://twitter.com/$it/with_replies", LinkAction.NORMAL) }
    }

    /**
     * Gives the block a 1-unit outlined border with corner radius 5, in whatever units
     * DrawableHelper applies.
     */
    init {
        val builder = DrawableHelper.gradientBuilder(context)
        builder.setStroke(1, R.color.osnova_theme_skins_Stroke)
        builder.setCornerRadius(5)
        background = builder.build()
    }

    /**
     * Null when mediaLayout holds no VideoView directly, for example a photo or a multi-media
     * grid.
     */
    override val percentHeightOnScreen: Int?
        get() = binding.mediaLayout.children.filterIsInstance<VideoView>().firstOrNull()?.percentHeightOnScreen

    /**
     * Picks the same VideoView as startPlayback and stopPlayback, so the reported centre matches
     * the player that is controlled.
     */
    override val playerCenterY: Int?
        get() {
            val videoViews = ArrayList<VideoView>()
            binding.mediaLayout.forEach { if (it is VideoView) videoViews.add(it) }
            return videoViews.firstOrNull().centerY
        }

    /**
     * Exposes the media container to code outside the block.
     */
    val mediaLayout: FrameLayout
        get() = binding.mediaLayout

    override fun setData(data: BlockData<DBBlockSocial>) {
        super.setData(data)

        with(binding.avatarImageView) {
            val avatarUrl = blockData.block.avatar
            // A null or empty avatar is swapped for a fixed non-empty URL, so a request is still
            // issued. The circle placeholder then covers both loading and error.
            Picasso.get().load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
                .resize(36.dipToPxInt(context), 36.dipToPxInt(context))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_circle_placeholder)
                .error(R.drawable.osnova_common_circle_placeholder)
                .into(this)
        }

        with(binding.textView) {
            // Name is parsed as HTML, using the mode flag from API 24 (N) and the deprecated
            // overload below that. A null name leaves the text empty.
            text = data.block.name?.let {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(it)
                }
            }

            if (data.inEntry) {
                setOnClickListener(textClickListener)
            }
        }

        with(binding.verifyImageView) {
            // A missing verified flag counts as not verified.
            isVisible = data.block.verified ?: false
        }

        with(binding.usernameTextView) {
            text = data.block.username

            if (data.inEntry) {
                setOnClickListener(textClickListener)
            }
        }

        with(binding.dateTextView) {
            // Null time leaves the date blank. Otherwise the value is converted to Long and
            // formatted with the given pattern.
            text = data.block.time?.let { date ->
                DateHelper(context).formatDateLocalized(date.toLong(), "d MMMM в HH:mm", true)
            }

            if (data.inEntry) {
                setOnClickListener(linkClickListener)
            }
        }

        with(binding.linkImageView) {
            // Ripple background only in entries, matching the click listener set just below.
            background = when (data.inEntry) {
                true -> getSelectableBackground(0, context)
                false -> null
            }

            if (data.inEntry) {
                setOnClickListener(linkClickListener)
            }
        }

        with(binding.markdownTextView) {
            val markdown = data.block.text

            // Hidden when the text is null or empty, but the markdown is still set so the view
            // never keeps an earlier block's text.
            isVisible = markdown.isNullOrEmpty().not()
            setNativeSelectable(data.inEntry)
            setMarkdownText(data.block.text, data.inEntry)
            // In lists the body stops at 8 lines and ends with an ellipsis. In entries it is
            // unlimited.
            maxLines = if (data.inEntry) {
                Int.MAX_VALUE
            } else {
                8
            }

            ellipsize = if (data.inEntry) {
                null
            } else {
                TextUtils.TruncateAt.END
            }
            removeHighlights(this, !data.inEntry)
        }
        // Link taps inside the markdown are forwarded to the block-level delegate.
        binding.markdownTextView.markdownDelegateClickListener = markdownDelegateClickListener

        with(binding.likesTextView) {
            // "%,d" adds locale grouping separators; for example 12345 becomes "12,345" under an
            // English locale.
            text = "%,d".format(Locale.getDefault(), data.block.likesCount)
        }
        if (data.inEntry) {
            binding.likesLayout.setOnClickListener(likesClickListener)
        }

        with(binding.repliesTextView) {
            // The username is the argument of the string resource, so a null username still
            // formats.
            text =
                String.format(context.getString(R.string.block_tweet_more_text, data.block.username))
        }
        if (data.inEntry) {
            binding.repliesLayout.setOnClickListener(repliesClickListener)
        }

        // Cleared first so repeated setData calls on the same view don't stack media views.
        binding.mediaLayout.removeAllViews()
        val medias = MediaItem.fromSocial(blockData.entryId, blockData.block.media)
        if (medias.size == 1) {
            medias.first().let { media ->
                val height = scaledHeight(
                    media.thumb?.width,
                    media.thumb?.height,
                    displayWidth,
                    (resources.displayMetrics.heightPixels / 1.5f).toInt()
                )
                // Width is then derived from that capped height and the thumbnail's ratio, so a
                // capped tall image narrows instead of stretching.
                val width = calculateWidth(
                    media.thumb?.width,
                    media.thumb?.height,
                    height
                )

                // Anything playable is shown as a video, the rest as a photo.
                if (!media.isPlayable()) {
                    // In lists a photo isn't touchable and a click goes to the block's
                    // mediaClickListener, read at click time. A long click is forwarded in both
                    // modes.
                    PhotoView(context, null).apply {
                        setTouchEnable(data.inEntry)
                        if (!data.inEntry) {
                            clickListener = MediaClickListener { mediaClickListener?.onClick(it) }
                        }
                        longClickListener = MediaLongClickListener { mediaLongClickListener?.onMediaLongClick(it) }

                        layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
                            gravity = Gravity.CENTER
                        }
                        setMedia(media)
                        this@TwitterBlockView.binding.mediaLayout.addView(this)
                    }
                } else {
                    VideoView(context).apply {
                        touchEnabled = data.inEntry
                        if (!data.inEntry) {
                            // The block's current listener reference is copied here. Unlike the
                            // PhotoView lambda, a listener assigned to the block later isn't seen.
                            this.mediaClickListener = this@TwitterBlockView.mediaClickListener
                        }
                        longClickListener = MediaLongClickListener { mediaLongClickListener?.onMediaLongClick(it) }
                        layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
                            gravity = Gravity.CENTER
                        }
                        setMedia(media)
                        this@TwitterBlockView.binding.mediaLayout.addView(this)
                    }
                }
            }
        } else {
            // Any count other than one, zero included, uses OsnovaMediaView at full width with
            // wrapped height.
            OsnovaMediaView(context, displayWidth, false).apply {
                setTouchEnable(data.inEntry)
                if (!data.inEntry) {
                    customMediaClickListener = mediaClickListener
                }
                customMediaLongClickListener = MediaLongClickListener { mediaLongClickListener?.onMediaLongClick(it) }

                layoutParams = ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setMedias(medias)
                this@TwitterBlockView.binding.mediaLayout.addView(this)
            }
        }
    }

    /**
     * Only the first direct VideoView child is started. Media inside an OsnovaMediaView is not
     * searched.
     */
    override fun startPlayback() {
        val videoViews = ArrayList<VideoView>()
        binding.mediaLayout.forEach { if (it is VideoView) videoViews.add(it) }
        videoViews.firstOrNull()?.startPlayback()
    }

    /**
     * Mirrors startPlayback, so it stops the same VideoView that was started.
     */
    override fun stopPlayback() {
        val videoViews = ArrayList<VideoView>()
        binding.mediaLayout.forEach { if (it is VideoView) videoViews.add(it) }
        videoViews.firstOrNull()?.stopPlayback()
    }
}
