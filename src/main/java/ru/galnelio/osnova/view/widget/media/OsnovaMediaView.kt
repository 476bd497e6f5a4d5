/*
 * Shows up to five media items as a tiled grid with an optional spoiler cover, and sends taps to a
 * video player, an outside app or the gallery. setMedias rebuilds every child MediaView, wires
 * each one's click and long-click listeners, and adds the spoiler last. It then applies a
 * ConstraintSet whose arrangement depends on the number of tiles. mediaItemSize gives each tile
 * its height by splitting one box height between the rows of a column, leaving a 3dp gap that
 * matches the two 1.5dp margins set between neighbours. setTouchEnable must be called before
 * setMedias to take effect, while the custom listeners are read only when a tap happens.
 */
package ru.galnelio.osnova.view.widget.media

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.constraintlayout.widget.ConstraintSet.BOTTOM
import androidx.constraintlayout.widget.ConstraintSet.END
import androidx.constraintlayout.widget.ConstraintSet.PARENT_ID
import androidx.constraintlayout.widget.ConstraintSet.START
import androidx.constraintlayout.widget.ConstraintSet.TOP
import androidx.core.os.bundleOf
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.types.list.ktx.setAll
import ru.galnelio.osnova.util.dpToPx
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.util.NetworkManager
import ru.galnelio.osnova.view.activity.GalleryActivity
import ru.galnelio.osnova.view.activity.GalleryActivity.GalleryItem
import ru.galnelio.osnova.view.activity.PlayerWebVideoActivity
import ru.galnelio.osnova.view.widget.SpoilerView
import timber.log.Timber

/**
 * The view has no (Context, AttributeSet) constructor, which layout inflation needs, so it must be
 * created from code; the annotation silences the lint check about that. mediaLayout is used as the
 * available width in pixels when tile heights are computed.
 */
@SuppressLint("ViewConstructor")
class OsnovaMediaView(
        context: Context,
        private val mediaLayout: Int,
        private val spoilerEnabled: Boolean
) : Hilt_OsnovaMediaView(context){
    /**
     * Replaced by a new SpoilerView on each setMedias call when spoilerEnabled is true and stays
     * null otherwise, which turns the spoiler?.run blocks below into no-ops.
     */
    var spoiler: SpoilerView? = null
    /**
     * When set, it receives every tap on a tile and the built-in video and gallery handling is
     * skipped. It is read at tap time, so it may be assigned after setMedias.
     */
    var customMediaClickListener: MediaClickListener<View>? = null
    /**
     * Long presses from every tile are forwarded here; while it is null, a long press does
     * nothing.
     */
    var customMediaLongClickListener: MediaLongClickListener? = null
    /**
     * Copied into each MediaView when that view is created, so a change affects only tiles built
     * by later setMedias calls.
     */
    private var touchEnabled = true

    /**
     * Decides whether YouTube videos open through an outside app (logged in) or the in-app player.
     */
    @Inject lateinit var preferenceStorage: PreferenceStorage
    @Inject lateinit var networkManager: NetworkManager

    /**
     * The full item list, including items past the fifth that get no tile; the gallery receives
     * all of them.
     */
    private val medias = ArrayList<MediaItem>()
    /**
     * One view per shown item, at most five; its order fixes which grid slot each tile takes.
     */
    private val mediaViews = ArrayList<MediaView>()
    /**
     * Screen height in pixels, read once on first use and kept afterwards; it caps the box height
     * for a single item.
     */
    private val displayHeight: Float by lazy { context.resources.displayMetrics.heightPixels.toFloat() }

    init {
        // Every instance takes the same platform id, so the id doesn't tell two of these views
        // apart.
        id = android.R.id.content
    }

    fun setTouchEnable(enable: Boolean) {
        // Only stored here; the next setMedias passes it to the tiles it builds.
        touchEnabled = enable
    }

    fun setMedia(mediaItem: MediaItem?) {
        // A null item leaves the current tiles in place instead of clearing them.
        mediaItem?.let { setMedias(listOf(mediaItem)) }
    }

    fun setMedias(it: List<MediaItem>?) {
        // Null or empty input returns early and keeps the previous tiles and spoiler.
        if (it.isNullOrEmpty()) return
        medias.setAll(it)
        // The old tiles leave the layout later, through removeAllViews.
        mediaViews.clear()
        // Only the first five items get a tile. Only the fifth tile carries a count, and only when
        // more items follow. With 8 items, index 4 gives 8 - 4 = 4, which covers the fifth tile
        // plus the three unseen items. With exactly 5 items the count stays 0.
        medias.take(5).forEachIndexed { index, mediaItem ->
            val moreCount = if (index == 4 && medias.size - (index + 1) > 0) medias.size - index else 0
            // Picks the crop mode of each tile. Video playback inside a tile is allowed only for a
            // lone item.
            val isMultiple = medias.size != 1

            mediaViews += MediaView(context, mediaItem, moreCount, touchEnabled).apply {
                // Each tile needs its own fresh id because the ConstraintSet below addresses
                // children by id.
                id = generateViewId()
                mediaClickListener = object : MediaClickListener<View> {
                    override fun onClick(view: View) {
                        // A custom listener replaces all of the default handling below.
                        if (customMediaClickListener != null) {
                            customMediaClickListener?.onClick(view)
                        } else if (view is MediaView) {
                            // External videos branch on the service name from extService; the
                            // thumbnail's width and height are handed to the in-app player.
                            if (view.mediaItem.isExternalVideo()) {
                                val id = view.mediaItem.extService?.id
                                val name = view.mediaItem.extService?.name
                                val embedLink = view.mediaItem.extService?.getEmbedLink()
                                val isYoutube = name == "youtube"
                                val isTwitchClip = name == "twitch-clip"
                                val width = view.mediaItem.thumb?.width
                                val height = view.mediaItem.thumb?.height

                                // A VK video with service data opens as a mobile VK page built
                                // from its id, and the return skips the player code below.
                                if (name == "vk" && view.mediaItem.extService?.data != null) {
                                    Main.openOsnovaLink(context, "https://m.vk.com/video${id}", true)
                                    return
                                }

                                if (isYoutube) {
                                    // Logged-in users get an ACTION_VIEW intent for the YouTube
                                    // watch address, to be handled by an app or the browser, and
                                    // everyone else gets the in-app player. Any exception in this
                                    // block, such as no activity able to take the intent, also
                                    // falls back to the in-app player.
                                    try {
                                        if (preferenceStorage.isLoggedIn()) {
                                            val intent = Intent(Intent.ACTION_VIEW)
                                            intent.data = Uri.parse("http://www.youtube.com/watch?v=$id")
                                            context.startActivity(intent)
                                        } else {
                                            PlayerWebVideoActivity.start(context, id, embedLink, isYoutube, isTwitchClip, width, height)
                                        }
                                    } catch (e: Exception) {
                                        PlayerWebVideoActivity.start(context, id, embedLink, isYoutube, isTwitchClip, width, height)
                                    }
                                } else {
                                    // Every other service, Twitch clips included, plays in the
                                    // in-app player with the flags computed above.
                                    PlayerWebVideoActivity.start(context, id, embedLink, isYoutube, isTwitchClip, width, height)
                                }
                            } else {
                                // Images and non-external videos go to the gallery, which gets
                                // every item, not only the five with tiles. An item whose url is
                                // null or empty gets a fixed fallback string, so the list keeps
                                // one entry per item. The gif and mp4 flags come from the
                                // thumbnail type.
                                val galleryImages = ArrayList<GalleryItem>().apply {
                                    medias.forEach {
                                        add(GalleryItem(
                                                it.url?.takeIf { link -> link.isNotEmpty() } ?: "https://null",
                                                it.originalUrl,
                                                it.overview,
                                                it.thumb?.type == "gif",
                                                it.thumb?.type == "mp4",
                                                it.thumb?.width,
                                                it.thumb?.height
                                        ))
                                    }
                                }

                                // The tapped item opens only if its url is non-null; otherwise the
                                // tap does nothing. Here the url is used as is, even when it is
                                // empty.
                                view.mediaItem.url?.let {
                                    val image = GalleryItem(
                                            it,
                                            view.mediaItem.originalUrl,
                                            view.mediaItem.overview,
                                            view.mediaItem.thumb?.type == "gif",
                                            view.mediaItem.thumb?.type == "mp4",
                                            view.mediaItem.thumb?.width,
                                            view.mediaItem.thumb?.height
                                    )
                                    val intent = Intent(context, GalleryActivity::class.java)
                                    // "image" marks the tapped entry and "images" the whole list
                                    // to page through.
                                    intent.putExtras(bundleOf(
                                            "image" to image,
                                            "images" to galleryImages
                                    ))

                                    // Geometry for an opening transition is attached only when the
                                    // tag on the ImageView says its image has finished loading.
                                    // Any failure here is logged, and the gallery still opens
                                    // without these extras.
                                    try {
                                        val mediaItem = view.mediaItem
                                        val imageView = view.imageView
                                        if (imageView.getTag(R.id.TAG_COIL_IMAGE_IS_LOADED) == true) {
                                            val locationOnScreen = IntArray(2)
                                            // The position is measured in window coordinates,
                                            // while the size sent below is that of the whole
                                            // MediaView, not the inner ImageView.
                                            imageView.getLocationInWindow(locationOnScreen)
                                            val imageViewScreenLocationX = locationOnScreen[0]
                                            val imageViewScreenLocationY = locationOnScreen[1]
                                            // Missing thumbnail sizes are sent as 0.
                                            val imageWidth = mediaItem.thumb?.width ?: 0
                                            val imageHeight = mediaItem.thumb?.height ?: 0
                                            // The crop mode is sent as its enum ordinal, so the
                                            // receiver must map it back using the same enum order.
                                            val imageViewType = view.imageCrop.ordinal
                                            val imageViewWidth = view.width
                                            val imageViewHeight = view.height
                                            val coverUrl = mediaItem.coverUrl
                                            intent.putExtras(bundleOf(
                                                "ARG_IMAGE_COVER_URL" to coverUrl,
                                                "ARG_IMAGE_VIEW_SCREEN_LOCATION_X" to imageViewScreenLocationX,
                                                "ARG_IMAGE_VIEW_SCREEN_LOCATION_Y" to imageViewScreenLocationY,
                                                "ARG_IMAGE_VIEW_WIDTH" to imageViewWidth,
                                                "ARG_IMAGE_VIEW_HEIGHT" to imageViewHeight,
                                                "ARG_IMAGE_VIEW_SCALE_TYPE" to imageViewType,
                                                "ARG_IMAGE_WIDTH" to imageWidth,
                                                "ARG_IMAGE_HEIGHT" to imageHeight
                                            ))
                                        }
                                    } catch (e: Exception) {
                                        Timber.e(e)
                                    }
                                    context.startActivity(intent)
                                }
                            }
                        }
                    }
                }

                // Long presses reach only the custom listener; there is no default action.
                mediaLongClickListener = object : MediaLongClickListener {
                    override fun onMediaLongClick(item: MediaItem) {
                        customMediaLongClickListener?.onMediaLongClick(item)
                    }
                }

                // Inline playback applies only when the list holds a single item.
                videoEnabled = medias.size == 1
                // Tiles in a grid of several items get a different crop than a lone item; the
                // chosen mode is later sent to the gallery as imageCrop.
                setImageCrop(isMultiple)

            }
        }

        // Clears the old tiles and the old spoiler in one step.
        removeAllViews()

        // mediaViews never holds more than five entries, so every tile is added.
        mediaViews.forEachIndexed { index, view ->
            if (index < 5) {
                addView(view)
            }
        }

        if (spoilerEnabled) {
            spoiler = SpoilerView(context).apply {
                id = generateViewId()
            }
            // Added after the tiles, so as the last child it draws above them; -1 for width and
            // height means MATCH_PARENT.
            addView(spoiler, -1, -1)
        }

        // The ids are in tile order, so ids[n] belongs to the tile for medias[n].
        val ids = mediaViews.map { it.id }

        // Grid layout of the media views depends on how many of them are shown
        ConstraintSet().apply {
            when (ids.size) {
                1 -> {
                    // clone copies the current children's layout params, and the rules below are
                    // added on top of them.
                    clone(this@OsnovaMediaView)
                    // A width of 0 means match constraints, so the tile stretches between its
                    // start and end anchors.
                    constrainWidth(ids[0], 0)
                    // The layoutParams height counts only when it is positive, so WRAP_CONTENT and
                    // MATCH_PARENT (both negative) fall through to computed sizes. The 3dp spacing
                    // equals the two 1.5dp margins between neighbours.
                    constrainHeight(ids[0], mediaItemSize(medias, 0, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[0], START, PARENT_ID, START)
                    connect(ids[0], TOP, PARENT_ID, TOP)
                    connect(ids[0], END, PARENT_ID, END)
                    connect(ids[0], BOTTOM, PARENT_ID, BOTTOM)
                    // Stretches the spoiler over the whole view with zero margins; every branch
                    // repeats this block.
                    spoiler?.run {
                        constrainWidth(id, 0)
                        constrainHeight(id, 0)
                        connect(id, START, PARENT_ID, START, 0)
                        connect(id, TOP, PARENT_ID, TOP, 0)
                        connect(id, END, PARENT_ID, END, 0)
                        connect(id, BOTTOM, PARENT_ID, BOTTOM, 0)
                    }
                    // Nothing set above takes effect until applyTo runs.
                    applyTo(this@OsnovaMediaView)
                }
                2 -> {
                    clone(this@OsnovaMediaView)
                    constrainWidth(ids[0], 0)
                    constrainHeight(ids[0], mediaItemSize(medias, 0, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[0], START, PARENT_ID, START)
                    connect(ids[0], TOP, PARENT_ID, TOP)
                    // The two tiles form a horizontal chain, each pointing at the other with a
                    // 1.5dp margin, so they share the width with a 3dp gap.
                    connect(ids[0], END, ids[1], START, dpToPx(1.5f, context).toInt())
                    connect(ids[0], BOTTOM, PARENT_ID, BOTTOM)

                    constrainWidth(ids[1], 0)
                    constrainHeight(ids[1], mediaItemSize(medias, 1, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[1], START, ids[0], END, dpToPx(1.5f, context).toInt())
                    connect(ids[1], TOP, PARENT_ID, TOP)
                    connect(ids[1], END, PARENT_ID, END)
                    connect(ids[1], BOTTOM, PARENT_ID, BOTTOM)
                    spoiler?.run {
                        constrainWidth(id, 0)
                        constrainHeight(id, 0)
                        connect(id, START, PARENT_ID, START, 0)
                        connect(id, TOP, PARENT_ID, TOP, 0)
                        connect(id, END, PARENT_ID, END, 0)
                        connect(id, BOTTOM, PARENT_ID, BOTTOM, 0)
                    }
                    applyTo(this@OsnovaMediaView)
                }
                3 -> {
                    clone(this@OsnovaMediaView)
                    // With three tiles, ids[0] spans the full height on the left, and ids[1] and
                    // ids[2] stack in the right column.
                    constrainWidth(ids[0], 0)
                    constrainHeight(ids[0], mediaItemSize(medias, 0, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[0], START, PARENT_ID, START)
                    connect(ids[0], TOP, PARENT_ID, TOP)
                    connect(ids[0], END, ids[1], START, dpToPx(1.5f, context).toInt())
                    connect(ids[0], BOTTOM, PARENT_ID, BOTTOM)

                    constrainWidth(ids[1], 0)
                    constrainHeight(ids[1], mediaItemSize(medias, 1, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[1], START, ids[0], END, dpToPx(1.5f, context).toInt())
                    connect(ids[1], TOP, PARENT_ID, TOP)
                    connect(ids[1], END, PARENT_ID, END)
                    // ids[1] and ids[2] chain vertically between the parent's top and bottom with
                    // a 3dp gap; ids[2] takes its start from ids[1] to stay in that column.
                    connect(ids[1], BOTTOM, ids[2], TOP, dpToPx(1.5f, context).toInt())

                    constrainWidth(ids[2], 0)
                    constrainHeight(ids[2], mediaItemSize(medias, 2, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[2], START, ids[1], START)
                    connect(ids[2], TOP, ids[1], BOTTOM, dpToPx(1.5f, context).toInt())
                    connect(ids[2], END, PARENT_ID, END)
                    connect(ids[2], BOTTOM, PARENT_ID, BOTTOM)
                    spoiler?.run {
                        constrainWidth(id, 0)
                        constrainHeight(id, 0)
                        connect(id, START, PARENT_ID, START, 0)
                        connect(id, TOP, PARENT_ID, TOP, 0)
                        connect(id, END, PARENT_ID, END, 0)
                        connect(id, BOTTOM, PARENT_ID, BOTTOM, 0)
                    }
                    applyTo(this@OsnovaMediaView)
                }
                4 -> {
                    clone(this@OsnovaMediaView)
                    // With four tiles the grid is 2x2: 0 and 1 on top, 2 and 3 below. Each row is
                    // a horizontal chain and each column a vertical one.
                    constrainWidth(ids[0], 0)
                    constrainHeight(ids[0], mediaItemSize(medias, 0, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[0], START, PARENT_ID, START)
                    connect(ids[0], TOP, PARENT_ID, TOP)
                    connect(ids[0], END, ids[1], START, dpToPx(1.5f, context).toInt())
                    connect(ids[0], BOTTOM, ids[2], TOP, dpToPx(1.5f, context).toInt())

                    constrainWidth(ids[1], 0)
                    constrainHeight(ids[1], mediaItemSize(medias, 1, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[1], START, ids[0], END, dpToPx(1.5f, context).toInt())
                    connect(ids[1], TOP, PARENT_ID, TOP)
                    connect(ids[1], END, PARENT_ID, END)
                    connect(ids[1], BOTTOM, ids[3], TOP, dpToPx(1.5f, context).toInt())

                    constrainWidth(ids[2], 0)
                    constrainHeight(ids[2], mediaItemSize(medias, 2, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[2], START, PARENT_ID, START)
                    connect(ids[2], TOP, ids[0], BOTTOM, dpToPx(1.5f, context).toInt())
                    connect(ids[2], END, ids[3], START, dpToPx(1.5f, context).toInt())
                    connect(ids[2], BOTTOM, PARENT_ID, BOTTOM)

                    constrainWidth(ids[3], 0)
                    constrainHeight(ids[3], mediaItemSize(medias, 3, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[3], START, ids[2], END, dpToPx(1.5f, context).toInt())
                    connect(ids[3], TOP, ids[1], BOTTOM, dpToPx(1.5f, context).toInt())
                    connect(ids[3], END, PARENT_ID, END)
                    connect(ids[3], BOTTOM, PARENT_ID, BOTTOM)
                    spoiler?.run {
                        constrainWidth(id, 0)
                        constrainHeight(id, 0)
                        connect(id, START, PARENT_ID, START, 0)
                        connect(id, TOP, PARENT_ID, TOP, 0)
                        connect(id, END, PARENT_ID, END, 0)
                        connect(id, BOTTOM, PARENT_ID, BOTTOM, 0)
                    }
                    applyTo(this@OsnovaMediaView)
                }
                else -> {
                    clone(this@OsnovaMediaView)
                    // With five tiles, ids[0] sits over ids[1] in the left column, and ids[2],
                    // ids[3] and ids[4] fill the right column. The lower tiles copy the horizontal
                    // edges of the tile above them, so only the top row sets the split between the
                    // columns.
                    constrainWidth(ids[0], 0)
                    constrainHeight(ids[0], mediaItemSize(medias, 0, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[0], START, PARENT_ID, START)
                    connect(ids[0], TOP, PARENT_ID, TOP)
                    connect(ids[0], END, ids[2], START, dpToPx(1.5f, context).toInt())
                    connect(ids[0], BOTTOM, ids[1], TOP, dpToPx(1.5f, context).toInt())

                    constrainWidth(ids[1], 0)
                    constrainHeight(ids[1], mediaItemSize(medias, 1, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[1], START, PARENT_ID, START)
                    connect(ids[1], TOP, ids[0], BOTTOM, dpToPx(1.5f, context).toInt())
                    connect(ids[1], END, ids[0], END)
                    connect(ids[1], BOTTOM, PARENT_ID, BOTTOM)

                    constrainWidth(ids[2], 0)
                    constrainHeight(ids[2], mediaItemSize(medias, 2, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[2], START, ids[0], END, dpToPx(1.5f, context).toInt())
                    connect(ids[2], TOP, PARENT_ID, TOP)
                    connect(ids[2], END, PARENT_ID, END)
                    connect(ids[2], BOTTOM, ids[3], TOP, dpToPx(1.5f, context).toInt())

                    constrainWidth(ids[3], 0)
                    constrainHeight(ids[3], mediaItemSize(medias, 3, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[3], START, ids[2], START)
                    connect(ids[3], TOP, ids[2], BOTTOM, dpToPx(1.5f, context).toInt())
                    connect(ids[3], END, PARENT_ID, END)
                    connect(ids[3], BOTTOM, ids[4], TOP, dpToPx(1.5f, context).toInt())

                    constrainWidth(ids[4], 0)
                    constrainHeight(ids[4], mediaItemSize(medias, 4, mediaLayout, displayHeight, layoutParams?.height
                        ?: 0, dpToPxInt(3, context)))
                    connect(ids[4], START, ids[2], START)
                    connect(ids[4], TOP, ids[3], BOTTOM, dpToPx(1.5f, context).toInt())
                    connect(ids[4], END, PARENT_ID, END)
                    connect(ids[4], BOTTOM, PARENT_ID, BOTTOM)
                    spoiler?.run {
                        constrainWidth(id, 0)
                        constrainHeight(id, 0)
                        connect(id, START, PARENT_ID, START, 0)
                        connect(id, TOP, PARENT_ID, TOP, 0)
                        connect(id, END, PARENT_ID, END, 0)
                        connect(id, BOTTOM, PARENT_ID, BOTTOM, 0)
                    }
                    applyTo(this@OsnovaMediaView)
                }
            }
        }
    }

    /**
     * Height of tile index. The box is the given height, or for one item its thumb's proportion
     * (at most two thirds of the screen), or two thirds of the width; a tile shares its column's
     * height with the tiles above and below it.
     */
    private fun mediaItemSize(items: List<MediaItem>, index: Int, width: Int, displayHeight: Float, height: Int, spacing: Int): Int {
        // Proportions come from the first item's thumbnail, but they are used only when there is a
        // single item.
        val thumbWidth = items.first().thumb?.width ?: 0
        val thumbHeight = items.first().thumb?.height ?: 0
        val box = when {
            height > 0 -> height
            // Example: a width of 1000 with a 1600x900 thumbnail gives 1000 * 900 / 1600 = 562,
            // kept unless two thirds of the screen height is smaller. Integer division truncates.
            items.size == 1 && thumbWidth > 0 -> minOf(width * thumbHeight / thumbWidth, (displayHeight * 2 / 3).toInt())
            else -> width * 2 / 3
        }
        // Rows in the tile's column, matching the grid branches. For 3 items the left tile stands
        // alone; for 5 the first two share the left column and the other three the right.
        val rows = when (minOf(items.size, 5)) {
            3 -> if (index == 0) 1 else 2
            4 -> 2
            5 -> if (index < 2) 2 else 3
            else -> 1
        }
        // Example: five items, a box of 600 and a spacing of 6 give (600 - 6) / 2 = 297 for the
        // left tiles and (600 - 12) / 3 = 196 for the right. Each column adds up to 600 with its
        // gaps.
        return (box - spacing * (rows - 1)) / rows
    }

    companion object {
        const val DEFAULT_INDEX = 0
    }
}
