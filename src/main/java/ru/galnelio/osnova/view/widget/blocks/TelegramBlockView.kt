/*
 * Renders a social post embed as a bordered card with a header (avatar, title, date, icon), a
 * markdown body, a view counter and a media area. setData fills every part on each bind. The
 * inEntry flag decides clickability, text truncation and media touch handling. The media area is
 * rebuilt on each bind: exactly one item becomes a single PhotoView or VideoView sized from its
 * thumbnail, and any other count, zero included, goes to an OsnovaMediaView. The Playable methods
 * only look at VideoViews that are direct children of the media layout, so only the single-video
 * case responds to them.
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

import com.squareup.picasso.Picasso

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockTelegramBinding
import ru.galnelio.osnova.db.Embeds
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
import ru.galnelio.osnova.view.widget.media.OsnovaMediaView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.VideoView

/**
 * Lint is suppressed because the constructor also takes displayWidth, so the view lacks the
 * standard constructors used for XML inflation.
 */
@SuppressLint("ViewConstructor")
class TelegramBlockView(
    context: Context,
    val displayWidth: Int
) : BlockView<BlockData<Embeds.DBBlockSocial>>(context), Playable, PlayableView {

    /**
     * Inflated with attachToParent set to true, so the layout's views become children of this card
     * at construction time.
     */
    private val binding = WidgetBlockTelegramBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Opens the profile link and does nothing when it is null; setData attaches this only when
     * inEntry is true.
     */
    private val textClickListener = View.OnClickListener {
        blockData.block.profileLink?.let { openLink(context, it, LinkAction.NORMAL) }
    }
    /**
     * Only URLs beginning with "http" are opened, and "https" links match too; any other or null
     * URL makes the click do nothing.
     */
    private val urlClickListener = View.OnClickListener {
        blockData.block.url?.takeIf { it.startsWith("http") }?.let {
            openLink(context, blockData.block.url.toString(), LinkAction.NORMAL)
        }
    }

    /**
     * Container whose children are replaced in every setData call.
     */
    val mediaLayout: FrameLayout
        get() = binding.mediaLayout

    /**
     * Border with a 1 stroke and a 5 corner radius in the theme stroke colour, applied once for
     * the card's lifetime.
     */
    init {
        val background = DrawableHelper.gradientBuilder(context).apply {
            setStroke(1, R.color.osnova_theme_skins_Stroke)
            setCornerRadius(5)
        }
        setBackground(background.build())
    }

    /**
     * Null when the media layout has no direct VideoView child, as with a photo or a multi-item
     * gallery.
     */
    override val percentHeightOnScreen: Int?
        get() = binding.mediaLayout.children.filterIsInstance<VideoView>().firstOrNull()?.percentHeightOnScreen

    /**
     * centerY is called on a possibly null view, so the extension alone decides the result when
     * there is no video.
     */
    override val playerCenterY: Int?
        get() {
            val playableViews = mutableListOf<VideoView>()
            binding.mediaLayout.forEach { if (it is VideoView) playableViews.add(it) }
            return playableViews.firstOrNull().centerY
        }

    /**
     * No-op unless a single video was bound; only the first direct VideoView child is started.
     */
    override fun startPlayback() {
        val playableViews = mutableListOf<VideoView>()
        binding.mediaLayout.forEach { if (it is VideoView) playableViews.add(it) }
        playableViews.firstOrNull()?.startPlayback()
    }

    override fun stopPlayback() {
        val playableViews = mutableListOf<VideoView>()
        binding.mediaLayout.forEach { if (it is VideoView) playableViews.add(it) }
        playableViews.firstOrNull()?.stopPlayback()
    }

    /**
     * super.setData runs first because the code below reads blockData as well as data.
     */
    override fun setData(data: BlockData<Embeds.DBBlockSocial>) {
        super.setData(data)

        // The avatar is decoded at 36dp square and center-cropped, and the circle placeholder is
        // used both while loading and on failure.
        val avatarUrl = blockData.block.avatar
        // An empty path is replaced with a dummy URL so that the error drawable is shown
        Picasso.get()
                .load(if (avatarUrl.isNullOrEmpty()) "http://null" else avatarUrl)
                .resize(36.dipToPxInt(context), 36.dipToPxInt(context))
                .centerCrop()
                .placeholder(R.drawable.osnova_common_circle_placeholder)
                .error(R.drawable.osnova_common_circle_placeholder)
                .into(binding.avatarImageView)

        with(binding.titleTextView) {
            // The name is parsed as HTML, using the legacy mode flag on API 24+ and the
            // one-argument call below that; a null name leaves the title empty.
            text = data.block.name?.let { text ->
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    Html.fromHtml(text)
                }
            }
            // The title, date and icon only react to clicks inside an entry.
            if (data.inEntry) setOnClickListener(textClickListener)
        }

        with(binding.dateTextView) {
            val date = data.block.time
            text = date?.let {
                // time is converted to epoch-style Long and formatted with a localized day, month
                // and time pattern; a null time leaves the date empty.
                DateHelper(context).formatDateLocalized(it.toLong(), "d MMMM \u0432 HH:mm", true)
            }
            if (data.inEntry) setOnClickListener(urlClickListener)
        }

        with(binding.iconImageView) {
            // The ripple background only appears when the icon is clickable, i.e. inside an entry.
            background = if (data.inEntry) {
                getSelectableBackground(0, context)
            } else {
                null
            }
            if (data.inEntry) setOnClickListener(urlClickListener)
        }

        with(binding.contentTextView) {
            // The body is hidden when the text is null or empty. Inside an entry it is selectable,
            // clickable and unlimited. Elsewhere it is capped at 8 lines with an end ellipsis and
            // highlights removed.
            visibility = if (data.block.text.isNullOrEmpty()) View.GONE else View.VISIBLE
            setNativeSelectable(data.inEntry)
            setMarkdownText(
                fullText = data.block.text,
                isClickable = data.inEntry
            )
            maxLines = if (data.inEntry) Int.MAX_VALUE else 8
            ellipsize = if (data.inEntry) null else TextUtils.TruncateAt.END
            removeHighlights(this, !data.inEntry)
            this.markdownDelegateClickListener = this@TelegramBlockView.markdownDelegateClickListener
        }

        with(binding.hitsTextView) {
            setText(data.block.viewsCount)
        }

        // Cleared first so rebinding a recycled view does not stack media views.
        binding.mediaLayout.removeAllViews()
        val mediaList = MediaItem.fromSocial(blockData.entryId, blockData.block.media)
        if (mediaList.size == 1) {
            val media = mediaList.first()
            val thumbWidth = media.thumb?.width
            val thumbHeight = media.thumb?.height
            val resources = context.resources
            // Height is capped at two thirds of the screen height: on a 1920-pixel-high screen the
            // cap is 1280. Width is then derived from the thumbnail dimensions and that height.
            val height = scaledHeight(thumbWidth, thumbHeight, displayWidth, (resources.displayMetrics.heightPixels / 1.5f).toInt())
            val width = calculateWidth(media.thumb?.width, media.thumb?.height, height)

            // Anything playable is shown as a video, the rest as a photo.
            if (!media.isPlayable()) {
                PhotoView(context, null).apply {
                    setTouchEnable(data.inEntry)
                    // Outside an entry, taps go to the card's media click listener. Long clicks
                    // are always forwarded to mediaLongClickListener if one is set.
                    if (!data.inEntry) clickListener = mediaClickListener
                    longClickListener = MediaLongClickListener { mediaLongClickListener?.onMediaLongClick(it) }
                    layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
                        gravity = Gravity.CENTER
                    }
                    setMedia(media)
                }.run {
                    this@TelegramBlockView.binding.mediaLayout.addView(this)
                }
            } else {
                VideoView(context).apply {
                    touchEnabled = data.inEntry
                    if (!data.inEntry) this.mediaClickListener = this@TelegramBlockView.mediaClickListener
                    longClickListener = MediaLongClickListener { mediaLongClickListener?.onMediaLongClick(it) }
                    layoutParams = LinearLayoutCompat.LayoutParams(width, height).apply {
                        gravity = Gravity.CENTER
                    }
                    setMedia(media)
                }.run {
                    this@TelegramBlockView.binding.mediaLayout.addView(this)
                }
            }
        } else {
            // Handles zero or several items at full width with wrapped height; it gets the same
            // click and long-click forwarding as the single-item case.
            OsnovaMediaView(context, displayWidth, false).apply {
                setTouchEnable(data.inEntry)
                if (!data.inEntry) customMediaClickListener = mediaClickListener
                customMediaLongClickListener = MediaLongClickListener { mediaLongClickListener?.onMediaLongClick(it) }
                layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
                setMedias(mediaList)
            }.run {
                this@TelegramBlockView.binding.mediaLayout.addView(this)
            }
        }
    }

    companion object

}
