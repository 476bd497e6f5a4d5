/*
 * Shows one block's media in a list row and exposes its videos for scroll-driven playback. When
 * the view holder is created, it builds the row's child view once from the block of the item that
 * created it: one media becomes a centred VideoView or PhotoView sized from its thumbnail, and
 * anything else becomes one OsnovaMediaView. On bind, the child views are found again by their
 * string tags and given the media. When there is exactly one media, its HTML title and author are
 * also shown as markdown text.
 */
package ru.galnelio.osnova.view.listitem

import android.os.Build
import android.text.Html
import android.text.Spanned
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.view.forEach
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemBlockBinding
import ru.galnelio.osnova.db.entities.DBBlock
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.ktx.calculateMediaHeight
import ru.galnelio.osnova.ktx.calculateMediaWidth
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.util.isStrictModeEnabled
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.OsnovaMediaView
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.VideoView

data class EntryMediaListItem(
  private val block: DBBlock
) : OsnovaListItem {

  override val viewType get() = 43

  /**
   * Only the thumb urls, preview urls and ids of the media feed the hash, so changes to title,
   * author or block type leave contentId unchanged.
   */
  override val contentId: Int get() {
    return Objects.hash(
      block.media?.map { it.thumb?.url },
      block.media?.map { it.thumb?.previewUrl },
      block.media?.map { it.id }
    )
  }

  /**
   * Both listeners are handed to the views during bind, so they must be set before bindViewHolder
   * to take effect.
   */
  var markdownClickListener: OsnovaTextView.MarkdownDelegateClickListener? = null
  var mediaLongClickListener: MediaLongClickListener? = null

  override fun createViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    val binding = ListitemBlockBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    return ViewHolder(binding)
  }

  override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    holder as ViewHolder

    // The holder's children were chosen from its own item's block. If this block differs in media
    // count or in video versus photo, no view carries the looked-up tag and nothing is set.
    val medias = MediaItem.create(block.type, block.media)
    holder.setMedia(medias)

    if (medias?.size == 1) {
      // A null title becomes empty through orEmpty, and toString drops the parsed spans; for
      // example, "<b> Hi </b>" becomes "Hi".
      val title = block.media?.firstOrNull()?.title?.parseHtml()?.toString().orEmpty().trim()
      val author = block.media?.firstOrNull()?.author?.parseHtml()?.toString().orEmpty().trim()

      // The summary layout stays visible if at least one of title or author has text.
      holder.binding.summaryLayout.visibility =
        if (title.isEmpty() && author.isEmpty()) View.GONE
        else View.VISIBLE

      if (title.isEmpty()) {
        holder.binding.titleTextView.visibility = View.GONE
      } else {
        holder.binding.titleTextView.apply {
          visibility = View.VISIBLE
          nativeSelectable = true
          setMarkdownText(title, true)
          setMarkdownDelegateClickListener(markdownClickListener)
        }
      }

      if (author.isEmpty()) {
        holder.binding.authorTextView.visibility = View.GONE
      } else {
        holder.binding.authorTextView.apply {
          visibility = View.VISIBLE
          nativeSelectable = true
          setMarkdownText(author, true)
          setMarkdownDelegateClickListener(markdownClickListener)
        }
      }
    } else {
      // A null list, zero media or several media all end up here and hide every text view.
      holder.binding.summaryLayout.visibility = View.GONE
      holder.binding.titleTextView.visibility = View.GONE
      holder.binding.authorTextView.visibility = View.GONE
    }
  }

  inner class ViewHolder(val binding: ListitemBlockBinding) : PlayableViewHolder(binding.root) {

    /**
     * This list is computed from the outer item's block when the holder is constructed, and only
     * init uses it to pick the layout.
     */
    private val mediaList = MediaItem.create(block.type, block.media)

    init {
      // Storing the holder as the root view's tag lets code that holds only the view get the
      // holder back.
      itemView.setTag(this)
      // Clearing the container first means it holds only the single child view added below.
      binding.blockContainer.removeAllViews()

      val params = FrameLayout.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT,
        ViewGroup.LayoutParams.WRAP_CONTENT
      )

      val screenWidth = context.resources.displayMetrics.widthPixels

      if (mediaList != null && mediaList.size == 1) {
        val media = mediaList.single()
        val originalWidth = media.thumb?.width
        val originalHeight = media.thumb?.height

        val maxWidth = context.resources.displayMetrics.widthPixels
        // The height limit is two thirds of the screen height; for example, 1920 / 1.5 gives 1280.
        val maxHeight = (context.resources.displayMetrics.heightPixels / 1.5f).toInt()
        // The thumbnail size may be null. It goes with the width and height limits into
        // calculateMediaHeight, and that height is then passed to calculateMediaWidth.
        val imageHeight = originalWidth.calculateMediaHeight(originalHeight, maxWidth, maxHeight)
        val imageWidth = originalWidth.calculateMediaWidth(originalHeight, imageHeight)

        // setMedia repeats this same isVideoUrl test, so it looks up the tag that was set here.
        if (LeonardoOsnova.isVideoUrl(media.thumb?.url)) {
          val view = VideoView(context)
          // The strings "video", "photo" and "media" are the keys that findBlockView searches for,
          // so both sides must stay the same.
          view.tag = "video"
          view.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER)
          binding.blockContainer.addView(view)
        } else {
          val view = PhotoView(context)
          view.tag = "photo"
          view.layoutParams = FrameLayout.LayoutParams(imageWidth, imageHeight, Gravity.CENTER)
          binding.blockContainer.addView(view)
        }
      } else {
        // For several media or a null list, a single OsnovaMediaView takes the full width and
        // wraps its content height.
        val mediaView = OsnovaMediaView(context, screenWidth)
        mediaView.tag = "media"
        mediaView.layoutParams = params
        binding.blockContainer.addView(mediaView)
      }
    }

    /**
     * findViewWithTag compares tags with equals, searches the container and its descendants, and
     * returns null when nothing matches.
     */
    @Suppress("UNCHECKED_CAST")
    private fun <V : View> findBlockView(tag: String) =
      binding.blockContainer.findViewWithTag<V>(tag)

    /**
     * The list is rebuilt on each access. In strict mode any Playable child counts; otherwise only
     * VideoView children do.
     */
    override val playableViews: List<Playable>
      get() {
        val views = ArrayList<Playable>()
        if (isStrictModeEnabled()) {
          binding.blockContainer.forEach {
            if (it is Playable) views.add(it)
          }
        } else {
          binding.blockContainer.forEach {
            if (it is VideoView) views.add(it)
          }
        }
        return views
      }

    /**
     * This is null when there is no playable view, as in a photo block.
     */
    override val playerCenterY: Int? get() {
      return playableViews.firstOrNull()?.playerCenterY
    }

    /**
     * Does nothing when the row has no playable view.
     */
    override fun startPlayback() {
      playableViews.firstOrNull()?.startPlayback()
    }

    override fun stopPlayback() {
      playableViews.firstOrNull()?.stopPlayback()
    }

    fun setMedia(medias: List<MediaItem>?) {
      if (medias != null && medias.size == 1) {
        val media = medias.single()

        if (LeonardoOsnova.isVideoUrl(media.thumb?.url)) {
          (findBlockView<View>("video") as? VideoView)?.let {
            it.setTouchEnabled(true)
            it.setLongClickListener(mediaLongClickListener)
            it.setMedia(media)
          }
        } else {
          (findBlockView<View>("photo") as? PhotoView)?.let {
            it.setTouchEnable(true)
            it.setLongClickListener(mediaLongClickListener)
            it.setMedia(media)
          }
        }
      } else {
        (findBlockView<View>("media") as? OsnovaMediaView)?.let { mediaView ->
          mediaView.setCustomMediaLongClickListener(mediaLongClickListener)
          // A null list reaches setMedias unchanged.
          mediaView.setMedias(medias)
        }
      }
    }
  }
}

// Parses HTML markup, in legacy mode on API 24 and above
@Suppress("DEPRECATION")
private fun String.parseHtml(): Spanned =
  if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)
  else Html.fromHtml(this)
