/*
 * Lays out a comment's attachments as child views of binding.mediaLayout and exposes its first
 * SubstrateMediaView child to scroll-driven playback through Playable. createMediaView sizes and
 * tags a media view, and the bind methods later find views in mediaLayout by the same
 * id-and-position tag, so creation and binding must use identical pairs. Long clicks and link
 * events from children are relayed to the nullable listener, which is read at event time.
 */
package ru.galnelio.osnova.view.listitem.comment.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children

import com.galnelio.app_debug.DebugFeatures

import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.databinding.WidgetCommentContentMediaBinding
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableView
import ru.galnelio.osnova.view.listitem.comment.builder.CommentBuilder
import ru.galnelio.osnova.view.widget.blocks.SocialBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView.Companion.fitSize

class CommentContentMediaView @JvmOverloads constructor(
  context: Context,
  attrs: AttributeSet? = null,
  defStyle: Int = DEFAULT_VALUE
) : FrameLayout(context, attrs, defStyle), Playable, PlayableView,
    CommentView<CommentBuilder.Element.Media> {
  val binding =
      WidgetCommentContentMediaBinding.inflate(LayoutInflater.from(context), this, true)

  val topMargin = 4.dpToPxInt(context)

  val bottomMargin = 4.dpToPxInt(context)

  init {
    DebugFeatures.randomViewBackground.isEnabled
  }

  override var element: CommentBuilder.Element.Media? = null

  var listener: Listener? = null

  fun createMediaView(
      id: String,
      position: Int,
      width: Int?,
      height: Int?,
      screenMargin: Int
  ): SubstrateMediaView {
    val mediaView = SubstrateMediaView(context)

    // Declared sizes go through dpToPxIntSystem, then fitSize fits them within the width
    // computeMediaWidth leaves for this margin.
    val (commentMediaWidth, commentMediaHeight) = mediaView.fitSize(
        width = width?.dpToPxIntSystem(),
        height = height?.dpToPxIntSystem(),
        maxWidth = computeMediaWidth(screenMargin)
    )

    // This tag is the only thing findMediaView uses to locate the view again.
    mediaView.tag = createTag(position, id)

    val params = LinearLayoutCompat.LayoutParams(
      commentMediaWidth,
      commentMediaHeight
    ).also {
      it.gravity = Gravity.START
      it.topMargin = topMargin
      it.bottomMargin = bottomMargin
    }
    mediaView.layoutParams = params

    return mediaView
  }

  /**
   * Searches only inside binding.mediaLayout, by the tag from createTag; callers request View and
   * safe-cast the result.
   */
  fun <V : View> findMediaView(id: String, position: Int): V {
    return binding.mediaLayout.findViewWithTag(createTag(position, id))
  }

  // Screen width minus 32dp of fixed padding and 19dp per screenMargin unit.
  fun computeMediaWidth(screenMargin: Int): Int {
    // E.g. screenMargin 2 subtracts (8 + 38 + 16 + 8) = 70dp, and screenMargin 0 subtracts 32dp.
    return context.resources.displayMetrics.widthPixels -
           (8 + screenMargin * 19 + 16 + 8).dpToPxInt(context)
  }

  fun bindMediaItem(id: String, position: Int, mediaItem: MediaItem, screenMargin: Int) {
    // If the tagged view is not a SubstrateMediaView, nothing is bound.
    val mediaView = findMediaView<View>(id, position) as? SubstrateMediaView ?: return
    mediaView.bind(
      mediaItem,
      computeMediaWidth(screenMargin = screenMargin),
      { listener?.onMediaLongClick(it) },
      null,
      null
    )
  }

  fun bindMediaItemLongClick(
      id: String,
      position: Int,
      mediaItem: MediaItem,
      screenMargin: Int
  ) {
    val mediaView = findMediaView<View>(id, position) as? SubstrateMediaView ?: return
    mediaView.bind(
      mediaItem,
      computeMediaWidth(screenMargin = screenMargin),
      { listener?.onMediaLongClick(it) },
      null,
      null
    )
  }

  fun bindSocialAttach(id: String, position: Int, attach: DBAttach) {
    val socialBlockView: SocialBlockView =
        findMediaView<View>(id, position) as? SocialBlockView ?: return
    with(socialBlockView) {
      setOnHyperlinkLongClickListener(object : OnHyperlinkLongClickListener {
        override fun onHyperlinkLongClick(link: Hyperlink) {
          // Qualified so the call reaches this view's listener rather than any same-named member
          // of socialBlockView, which with() puts in scope.
          this@CommentContentMediaView.listener?.onHyperlinkLongClick(link)
        }
      })
      setMediaLongClickListener { this@CommentContentMediaView.listener?.onMediaLongClick(it) }
    }
    // Without social data the listeners are still set but setData is skipped, so the block's
    // content is left as it was.
    attach.social?.let {
      socialBlockView.setData(BlockData(it))
    }
  }

  companion object {
    const val DEFAULT_VALUE = 0

    fun createTag(position: Int, id: String): String {
      // E.g. id "abc" at position 2 gives "tag-abc-2".
      return "tag-$id-$position"
    }
  }

  override val view: View
    get() = this

  /**
   * Like playerCenterY, startPlayback and stopPlayback, this uses only the first media child and
   * yields null, or does nothing, when there is none.
   */
  override val percentHeightOnScreen: Int? get() {
    return playableViews.firstOrNull()?.percentHeightOnScreen
  }

  override val playerCenterY: Int? get() = playableViews.firstOrNull()?.playerCenterY

  /**
   * Recomputed on every access from mediaLayout's current SubstrateMediaView children, in layout
   * order.
   */
  val playableViews: List<Playable>
      get() = binding.mediaLayout.children.filterIsInstance<SubstrateMediaView>().toList()

  override fun startPlayback() {
    playableViews.firstOrNull()?.startPlayback()
  }

  override fun stopPlayback() {
    playableViews.firstOrNull()?.stopPlayback()
  }

  /**
   * onLinkClick and onLinkLongClick arrive through LinkAttachListener; the long-click methods come
   * from the media and social views bound here.
   */
  interface Listener {
    fun onLinkClick(url: String)

    fun onLinkLongClick(url: String)

    fun onMediaLongClick(mediaItem: MediaItem)

    fun onHyperlinkLongClick(hyperlink: Hyperlink)
  }
}
