/*
 * Builds and binds one chat message row in a RecyclerView list: the avatar, author name, status,
 * time, reply preview, text and a column of media and link blocks, plus selection mode and a popup
 * menu. ChatMessageListItem holds a Data snapshot and decides the row's identity and which partial
 * updates to send. Its inner ViewHolder turns the attachment list into block views, then fills
 * them, and also handles clicks, the selection checkbox and video playback. The build has to
 * happen before the fill, because the fill looks each block view up by a tag made from its type
 * and its index. Selection changes come back through Listener callbacks, which write to
 * Data.isSelected and redraw the checkbox.
 */
package ru.galnelio.osnova.view.listitem

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.graphics.Point
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager
import androidx.transition.TransitionSet
import coil3.load
import coil3.request.fallback
import coil3.request.placeholder
import coil3.request.transformations
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.ChangedPayload
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_recyclerview.adapter.diff.handlePayloads
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.core_utils.view.ktx.setOnClickListenerWithPoint
import ru.galnelio.core_utils.view.scaleByRatio
import ru.galnelio.core_utils.view.scaleToFit
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.feature_text_parser_api.model.Hyperlink
import ru.galnelio.osnova.databinding.ListitemChatMessageBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.pojo.MessengerMessagePOJO
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.mvvm.model.ChatMediaLongClickListener
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.SocialBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.PhotoView
import ru.galnelio.osnova.view.widget.media.VideoView
import ru.galnelio.osnova.view.widget.menu.OsnovaMenu

class ChatMessageListItem : ListItem {
  // Uid part

  override val uid get() =
    data.run {
      val nameIsEnabled = isNameEnabled
      val avatarIsEnabled = isAvatarEnabled
      val hasMedia = !message?.media.isNullOrEmpty()
      val isReply = message?.replyTo != null
      // The layout part hashes the four flags that change which views the row shows, so two rows
      // for the same message differ in uid whenever their shape differs (for example, a reply
      // versus a non-reply).
      val layoutUid = Objects.hash(nameIsEnabled, avatarIsEnabled, hasMedia, isReply).toLong()
      // The middle part hashes messageId; a null id hashes to 0, so every message without an id
      // shares that part.
      AdapterUid(
        -1533536327,
        message?.messageId.hashCode().toLong(),
        layoutUid
      )
    }

  // Differ part
  data class ChangedIsSelectEnabled(val value: Boolean) : ChangedPayload
  data class ChangedIsSelected(val value: Boolean) : ChangedPayload
  data class ChangedStatus(val value: Int) : ChangedPayload

  /**
   * Compares this item's data with the new item's and emits one Change per differing field. For
   * example, if only isSelected goes from false to true, the result is a single
   * Change(ChangedIsSelected(true)). If nothing differs, the result is IsContentEquals. The new
   * item must be a ChatMessageListItem, or the cast throws.
   */
  override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
    val builder = PayloadResultBuilder()
    val results = builder.results
    val newData = (newItem as ChatMessageListItem).data
    val newStatus = newData.message?.status
    if (this.data.isSelectEnabled != newData.isSelectEnabled) {
      builder.addResult(PayloadResult.Change(ChangedIsSelectEnabled(newData.isSelectEnabled)))
    }
    if (this.data.isSelected != newData.isSelected) {
      builder.addResult(PayloadResult.Change(ChangedIsSelected(newData.isSelected)))
    }
    // A status change is reported only when the new status is non-null, so a message losing its
    // status sends no payload.
    if (newStatus != null && this.data.message?.status != newStatus) {
      builder.addResult(PayloadResult.Change(ChangedStatus(newStatus)))
    }
    if (results.isEmpty()) {
      builder.addResult(PayloadResult.IsContentEquals)
    }
    return results
  }

  companion object;

  /**
   * Flattens the batches of payloads and sends each Change to the updater for its type. Each
   * updater returns true, so the row is patched in place and not fully rebound.
   */
  override fun handlePayloads(holder: RecyclerView.ViewHolder, payloads: ArrayList<List<PayloadResult>>): Boolean =
    handlePayloads(holder as ViewHolder, payloads.flatten()) {
      onChange<ChangedStatus>(::updateWithChangedStatus)
      onChange<ChangedIsSelected>(::updateWithChangedIsSelected)
      onChange<ChangedIsSelectEnabled>(::updateWithChangedIsSelectEnabled)
    }

  /**
   * Reads isStatusEnabled from this item's data but takes the status from the payload.
   */
  private fun updateWithChangedStatus(holder: ViewHolder, payload: ChangedPayload): Boolean {
    holder.updateStatus(data.isStatusEnabled, (payload as ChangedStatus).value)
    // Uses the same rule as bindViewHolder: status -1 hides the time.
    holder.binding.time.visibility = if (payload.value != -1) View.VISIBLE else View.GONE
    return true
  }

  private fun updateWithChangedIsSelected(holder: ViewHolder, payload: ChangedPayload): Boolean {
    holder.toggleCheckBox((payload as ChangedIsSelected).value)
    return true
  }

  private fun updateWithChangedIsSelectEnabled(holder: ViewHolder, payload: ChangedPayload): Boolean {
    // Unlike a full bind, a payload-driven change of select mode is animated.
    holder.toggleSelectTranslation((payload as ChangedIsSelectEnabled).value, true)
    return true
  }

  // Adapter part
  var messageListener: Listener? = null
  /**
   * Both listeners are read when the row is bound: messageListener is passed into the holder, and
   * mediaLongClickListener is read from the outer item inside setBlocksData.
   */
  var mediaLongClickListener: ChatMediaLongClickListener? = null

  /**
   * isSelected is a var because the holder's selection callbacks write to it directly. Since this
   * is a data class, such a write also changes equals and hashCode for the item.
   */
  data class Data(
    val message: MessengerMessagePOJO? = null,
    var isSelected: Boolean = false,
    val isSelectEnabled: Boolean = false,
    val isAvatarEnabled: Boolean = true,
    val isNameEnabled: Boolean = true,
    val isStatusEnabled: Boolean = true
  )

  override fun canRecycle(): Boolean = false

  /**
   * Must be set before uid, equals, hashCode, payload diffing or binding touch it, or a lateinit
   * exception is thrown.
   */
  lateinit var data: Data

  /**
   * Equality and hashing look only at data, so two items with different listeners but equal data
   * count as the same.
   */
  override fun equals(other: Any?) =
    when (other) {
      !is ChatMessageListItem -> false
      else -> when {
        data != other.data -> false
        else -> true
      }
    }

  override fun hashCode() =
    data.hashCode()

  override fun toString() = "ChatMessageListItem(data=$data)"

  override fun createViewHolder(parent: ViewGroup) = ViewHolder(
    ListitemChatMessageBinding.inflate(
      LayoutInflater.from(parent.context),
      parent,
      false
    )
  )

  /**
   * Full bind. bindAttaches first rebuilds the media block views from message.media, and only
   * later does setBlocksData fill them, since it finds them by tag.
   */
  override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
    val context = holder.itemView.context
    holder as ViewHolder
    data.run {
      val avatarEnabled = isAvatarEnabled
      val nameEnabled = isNameEnabled
      val replyTo = message?.replyTo

      holder.bindAttaches(avatarEnabled, nameEnabled, replyTo != null, message?.media)

      // Images

      holder.binding.avatar.load(message?.author?.picture?.takeIf { it.isNotEmpty() } ?: "https://null") {
        transformations(centerCrop())
        size(dpToPxIntSystem(36))
        placeholder(R.drawable.osnova_common_circle_placeholder)
        fallback(R.drawable.osnova_common_circle_placeholder)
      }

      // Text messages
      holder.binding.name.text = message?.author?.title
      holder.binding.iconVerified.visibility = if (message?.author?.isVerified == true) View.VISIBLE else View.GONE

      // A missing message or status becomes -1, which hides the check icon.
      holder.updateStatus(isStatusEnabled, message?.status ?: -1)

      holder.binding.time.text = DateHelper(context).formatTime(message?.dtCreated ?: 0L)
      // The time shows only when there is a message and its status is not -1; a missing dtCreated
      // is formatted as 0L.
      holder.binding.time.visibility = if (message != null && message.status != -1) View.VISIBLE else View.GONE

      // inAppStatus -1 shows the retry button and the warning icon; inAppStatus 1 shows the
      // loading icon; any other value hides all three.
      val isLoading = message?.inAppStatus == -1
      val removed = message?.inAppStatus == 1

      holder.binding.iconLoading.visibility = if (removed) View.VISIBLE else View.GONE
      holder.binding.retryButton.visibility = if (isLoading) View.VISIBLE else View.GONE
      holder.binding.warningIcon.visibility = if (isLoading) View.VISIBLE else View.GONE

      // Reply
      replyTo?.let { reply ->
        holder.binding.replyName.text = reply.authorTitle
        // A removed reply gets the secondary text color and the removed-message string. Otherwise
        // the reply shows its text, or the attached-media string when the text is null or empty.
        holder.binding.replyMessageText.setTextColor(
          ContextCompat.getColor(
            context,
            if (reply.removed) R.color.osnova_theme_skins_TextSecondaryDefault
            else R.color.osnova_theme_skins_Icon
          )
        )
        holder.binding.replyMessageText.text = if (reply.removed) context.getString(R.string.messenger_message_removed) else when {
          reply.text.isNullOrEmpty().not() -> reply.text
          else -> context.getText(R.string.comment_new_reply_media_file_attached)
        }
        // The attach icon shows only for a reply that is not removed and has no text.
        holder.binding.replyMessageAttachIcon.visibility = if (reply.removed || reply.text.isNullOrEmpty().not()) View.GONE else View.VISIBLE
      }

      // Message text
      val messageText = message?.text
      if (!messageText.isNullOrEmpty()) {
        holder.binding.messageText.visibility = View.VISIBLE
        val text = messageText
        holder.binding.messageText.renderText(text, true)
      } else {
        holder.binding.messageText.visibility = View.GONE
      }

      // Blocks
      holder.setBlocksData(message?.media, messageListener)

      // On a full bind the select-mode offset is applied without animation, then the checkbox and
      // background are set to match isSelected.
      holder.toggleSelectTranslation(isSelectEnabled, false)
      holder.toggleCheckBox(isSelected)

      // The click handlers capture this data and listener, so each bind replaces the ones from the
      // previous bind.
      holder.setRootClickListener(data, messageListener)
    }
  }

  // Listener part
  interface Listener {
    fun onReply(kind: String?)
    fun onDelete(id: String?)
    fun onAuthorClick(authorTitle: String?)
    /**
     * For onSelect and onSelectChanged, the callback takes the resulting selection state. The
     * holder writes that state to Data.isSelected and redraws the checkbox.
     */
    fun onSelect(item: MessengerMessagePOJO, cb: (Boolean) -> Unit)
    fun onSelectChanged(item: MessengerMessagePOJO, value: Boolean, cb: (Boolean) -> Unit)
    fun onRetry(id: String?)
    fun onLinkClick(link: Hyperlink)
    fun onLinkLongClick(link: String?)
    fun onToast(messageRes: Int)
  }

  /**
   * Inner class, so it can read the item's mediaLongClickListener. Its block views live in
   * mediaLayout and are rebuilt on every bind.
   */
  inner class ViewHolder(val binding: ListitemChatMessageBinding) : PlayableViewHolder(binding.root) {
    init {
      // Tags the root view with its holder, so the holder can be reached from the view.
      binding.root.tag = this
    }

    /**
     * Created on the first menu click and then reused for later clicks on this holder.
     */
    private var osnovaMenu: OsnovaMenu? = null

    private fun onToast(listener: Listener?, messageRes: Int) {
      listener?.onToast(messageRes)
    }

    private fun onMenuItemSelected(data: Data, listener: Listener?, holder: ViewHolder, t: Int) {
      // Menu item ids: 0 - reply, 1 - copy, 2 - remove
      when (t) {
        0 -> {
          data.message?.messageId?.also {
            if (it.isNotEmpty()) listener?.onReply(it)
          }
        }
        1 -> {
          // Copies the message text as a plain-text clip with an empty label. The toast is sent
          // only if the clipboard service was obtained.
          val text = data.message?.text
          (holder.itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.let { cb ->
            cb.setPrimaryClip(ClipData.newPlainText("", text))
            holder.onToast(listener, messageRes = R.string.message_text_copied)
          }
        }
        2 -> {
          data.message?.messageId?.also {
            if (it.isNotEmpty()) listener?.onDelete(it)
          }
        }
      }
    }

    /**
     * Does nothing for a null message. A status of -1 only triggers onRetry. Outside select mode
     * it opens the menu at the touch point; in select mode it asks the listener to flip the
     * selection.
     */
    private fun onRootClick(data: Data, listener: Listener?, holder: ViewHolder, point: Point) {
      data.message?.also { message ->
        if (message.status == -1) {
          listener?.onRetry(message.messageId)
          return
        }

        // The menu always has reply and remove, and adds copy only when the text is non-empty, so
        // it shows two or three items.
        if (!data.isSelectEnabled) {
          val canCopy = message.text?.isNotEmpty() == true
          val items = listOfNotNull(
            OsnovaMenu.Item(
              0,
              R.drawable.osnova_theme_ic_reply,
              R.string.action_reply
            ),
            if (canCopy) {
              OsnovaMenu.Item(
                1,
                R.drawable.osnova_theme_ic_copy,
                R.string.action_copy
              )
            } else null,
            OsnovaMenu.Item(
              2,
              R.drawable.osnova_theme_ic_messages_remove,
              R.string.messenger_action_remove
            )
          )

          if (osnovaMenu == null) {
            osnovaMenu = OsnovaMenu(itemView)
          }

          // The handler is replaced on each click, so a selection acts on the data and listener
          // from the latest bind.
          osnovaMenu?.onItemSelected = {
            onMenuItemSelected(data, listener, holder, t = it)
          }

          osnovaMenu?.show(point, items)
        } else {
          listener?.onSelectChanged(message, !data.isSelected) { state -> onCheckToggled(data, holder, state) }
        }
      }
    }

    /**
     * Applies the state the listener confirmed, not the requested one, to both the data and the
     * checkbox.
     */
    private fun onCheckToggled(data: Data, holder: ViewHolder, state: Boolean) {
      data.isSelected = state
      holder.toggleCheckBox(state)
    }

    /**
     * Returns true, consuming the long click, whenever there is a message, including in select
     * mode with a null listener. Returns false only for a null message. Outside select mode, it
     * asks the listener to start selection with this message.
     */
    private fun onRootLongClick(data: Data, listener: Listener?, holder: ViewHolder, view: View): Boolean {
      data.message?.also {
        if (data.isSelectEnabled) {
          if (listener != null) {
            listener.onSelectChanged(it, !data.isSelected) { state -> onLongClickCheckChanged(data, holder, state) }
            return true
          }
        } else {
          listener?.onSelect(it) { state -> onSelectToggled(data, holder, state) }
        }
        return true
      }
      return false
    }

    private fun onSelectToggled(data: Data, holder: ViewHolder, state: Boolean) {
      data.isSelected = state
      holder.toggleCheckBox(state)
    }

    private fun onLongClickCheckChanged(data: Data, holder: ViewHolder, state: Boolean) {
      data.isSelected = state
      holder.toggleCheckBox(state)
    }

    /**
     * For example, tag("image", 0) gives "tag-image-0". The index is the attachment's position in
     * the list, which is how setBlocksData pairs data with the views made by bindAttaches.
     */
    private fun tag(type: String, index: Int) = "tag-$type-$index"

    /**
     * Searches mediaLayout and its descendants; returns null when no view carries the tag.
     */
    private fun findBlockView(type: String, index: Int) = binding.mediaLayout.findViewWithTag<View>(tag(type, index))

    /**
     * Selected rows get the highlight color; unselected rows get a transparent background.
     */
    private fun toggleBackground(state: Boolean) {
      itemView.setBackgroundColor(
        when {
          state -> ContextCompat.getColor(context, R.color.osnova_theme_skins_BackgroundHighlight)
          else -> Color.TRANSPARENT
        }
      )
    }

    /**
     * Sets which fixed parts of the row are visible and rebuilds one block view per attachment
     * whose type is known. Unknown types add no view, so they get no data later.
     */
    fun bindAttaches(isAvatarEnabled: Boolean, isNameEnabled: Boolean, isReply: Boolean, attachments: List<DBAttach>?) {
      binding.avatar.visibility = if (isAvatarEnabled) View.VISIBLE else View.GONE

      binding.nameLayout.visibility = if (isNameEnabled) View.VISIBLE else View.GONE

      binding.replyLayout.visibility = if (isReply) View.VISIBLE else View.GONE

      // Clears the old block views first, so a rebind does not pile views from earlier messages on
      // top of each other.
      binding.mediaLayout.removeAllViews()
      binding.mediaLayout.visibility = if (attachments.isNullOrEmpty()) View.GONE else View.VISIBLE

      // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. Link and social blocks use these params: full
      // width, height from content.
      val params = LinearLayoutCompat.LayoutParams(-1, -2)
      params.topMargin = 10.dpToPxInt(context)

      // For example, on a 1080 px wide screen with a 48 px app_margin, displayWidth is 1080 - 96 =
      // 984. At density 3, adjustedWidth is then 984 - (30 + 108) = 846.
      val displayWidth = context.resources.displayMetrics.widthPixels - itemView.resources.getDimension(R.dimen.app_margin).times(2).toInt()
      val adjustedWidth = displayWidth - (10.dpToPxInt(context) + 36.dpToPxInt(context))

      attachments?.forEachIndexed { i, attachment ->
        val type = attachment.type
        val video = attachment.video
        val thumb = attachment.thumb
        when (type) {
          "image" -> {
            val width = thumb?.width
            val height = thumb?.height
            // Media is bounded by adjustedWidth and by two thirds of the screen height; for
            // example, 2400 px tall gives a maxHeight of 1600.
            val maxHeight = (context.resources.displayMetrics.heightPixels / 1.5f).toInt()
            // The height comes from scaleToFit within those bounds; the width comes from
            // scaleByRatio for that height. The block is sized before any media is set.
            val fmHeight = scaleToFit(width, height, adjustedWidth, maxHeight)
            val fmWidth = scaleByRatio(thumb?.width, thumb?.height, fmHeight)
            // An image whose thumb type is gif is shown in a VideoView; any other image gets a
            // PhotoView.
            if (thumb?.type == "gif") {
              val blockView = VideoView(context)
              blockView.tag = tag(type, i)

              val blockParams = LinearLayoutCompat.LayoutParams(fmWidth, fmHeight)
              blockParams.gravity = Gravity.CENTER_HORIZONTAL
              blockParams.topMargin = 10.dpToPxInt(blockView.context)
              blockView.layoutParams = blockParams

              binding.mediaLayout.addView(blockView)
            } else {
              val blockView = PhotoView(context, null)
              blockView.tag = tag(type, i)

              val blockParams = LinearLayoutCompat.LayoutParams(fmWidth, fmHeight)
              blockParams.gravity = Gravity.CENTER_HORIZONTAL
              blockParams.topMargin = 10.dpToPxInt(blockView.context)
              blockView.layoutParams = blockParams

              binding.mediaLayout.addView(blockView)
            }
          }
          "video" -> {
            val maxHeight = (context.resources.displayMetrics.heightPixels / 1.5f).toInt()
            val fmHeight = scaleToFit(video?.thumb?.width, video?.thumb?.height, adjustedWidth, maxHeight)
            val fmWidth = scaleByRatio(video?.thumb?.width, video?.thumb?.height, fmHeight)

            val blockView = VideoView(context)
            blockView.tag = tag(type, i)

            val blockParams = LinearLayoutCompat.LayoutParams(fmWidth, fmHeight)
            blockParams.gravity = Gravity.CENTER_HORIZONTAL
            blockParams.topMargin = 10.dpToPxInt(blockView.context)
            blockView.layoutParams = blockParams

            binding.mediaLayout.addView(blockView)
          }
          "movie" -> {
            val width = thumb?.width
            val height = thumb?.height
            val maxHeight = (context.resources.displayMetrics.heightPixels / 1.5f).toInt()
            val fmHeight = scaleToFit(width, height, adjustedWidth, maxHeight)
            val fmWidth = scaleByRatio(thumb?.width, thumb?.height, fmHeight)
            val blockView = VideoView(context)
            blockView.tag = tag(type, i)

            val blockParams = LinearLayoutCompat.LayoutParams(fmWidth, fmHeight)
            blockParams.gravity = Gravity.CENTER_HORIZONTAL
            blockParams.topMargin = 10.dpToPxInt(blockView.context)
            blockView.layoutParams = blockParams

            binding.mediaLayout.addView(blockView)
          }
          "link" -> {
            val blockView = LinkBlockView(context)
            blockView.tag = tag(type, i)
            binding.mediaLayout.addView(blockView, params)
          }
          "tweet" -> {
            val blockView = SocialBlockView(context)
            blockView.tag = tag(type, i)
            blockView.setElementsClickable(true)
            blockView.setDisplayWidth(adjustedWidth)
            blockView.setSocialType(SocialBlockView.Type.TWEET)
            binding.mediaLayout.addView(blockView, params)
          }
          "telegram" -> {
            val blockView = SocialBlockView(context)
            blockView.tag = tag(type, i)
            blockView.setElementsClickable(true)
            blockView.setDisplayWidth(adjustedWidth)
            blockView.setSocialType(SocialBlockView.Type.TELEGRAM)
            binding.mediaLayout.addView(blockView, params)
          }
          "universalbox" -> {
            val blockView = LinkBlockView(context)
            blockView.tag = tag(type, i)
            binding.mediaLayout.addView(blockView, params)
          }
        }
      }
    }

    /**
     * Fills the block views built by bindAttaches for the same attachment list, found by type and
     * index. The safe casts skip a view that is missing or of another class.
     */
    fun setBlocksData(attachments: List<DBAttach>?, listener: Listener? = null) {
      attachments?.forEachIndexed { i, it ->
        var fmType: String? = null
        val type = it.type
        val data = it.thumb
        val social = it.social
        when (type) {
          "image" -> {
            fmType = data?.type
            // The thumb's type picks the view class again here, and it must match the choice made
            // in bindAttaches for the same attachment.
            val blockView = findBlockView(type, i)

            when (fmType) {
              "gif" -> {
                (blockView as? VideoView)?.also { videoView ->
                  videoView.touchEnabled = true
                  videoView.longClickListener = mediaLongClickListener
                  videoView.setMedia(MediaItem.fromThumb(it.entryId, data))
                }
              }
              else -> {
                (blockView as? PhotoView)?.also { photoView ->
                  photoView.setTouchEnable(true)
                  photoView.longClickListener = mediaLongClickListener
                  photoView.setMedia(MediaItem.fromThumb(it.entryId, data))
                }
              }
            }
          }
          "video" -> {
            val blockView = findBlockView(type, i)

            (blockView as? VideoView)?.also { videoView ->
              videoView.touchEnabled = true
              videoView.longClickListener = mediaLongClickListener
              videoView.setMedia(MediaItem.fromVideo(it.entryId, it.video))
            }
          }
          "movie" -> {
            val blockView = findBlockView(type, i)

            (blockView as? VideoView)?.also { videoView ->
              videoView.touchEnabled = true
              videoView.longClickListener = mediaLongClickListener
              videoView.setMedia(MediaItem.fromMovie(it.entryId, it.movie))
            }
          }
          "link" -> {
            val blockView = findBlockView(type, i)

            (blockView as? LinkBlockView)?.also { linkView ->
              linkView.listener = SetBlocksLinkListener(listener = listener)
              linkView.setData(LinkBlockView.Data(it.link))
            }
          }
          "tweet" -> {
            val blockView = findBlockView(type, i)

            (blockView as? SocialBlockView)?.also { socialView ->
              socialView.setOnHyperlinkLongClickListener(object : OnHyperlinkLongClickListener {
                // A long press on a hyperlink inside a tweet or telegram block is forwarded to the
                // listener's onLinkClick.
                override fun onHyperlinkLongClick(link: Hyperlink) { listener?.onLinkClick(link) }
              })
              socialView.setMediaLongClickListener(mediaLongClickListener)
              social?.also { socialView.setData(BlockData(it)) }
            }
          }
          "telegram" -> {
            val blockView = findBlockView(type, i)

            (blockView as? SocialBlockView)?.also { socialView ->
              socialView.setOnHyperlinkLongClickListener(object : OnHyperlinkLongClickListener {
                override fun onHyperlinkLongClick(link: Hyperlink) { listener?.onLinkClick(link) }
              })
              socialView.setMediaLongClickListener(mediaLongClickListener)
              social?.also { socialView.setData(BlockData(it)) }
            }
          }
          "universalbox" -> {
            val blockView = findBlockView(type, i)

            (blockView as? LinkBlockView)?.also { linkView ->
              linkView.listener = SetBlocksUniversalLinkListener(listener = listener)
              // A universalbox has no link object, so the link data is built from the social url
              // and text.
              linkView.setData(LinkBlockView.Data(Embeds.DBBlockLink(social?.url, "Link", social?.text, null, null)))
            }
          }
        }
      }
    }

    /**
     * The check icon shows only when status is enabled and the status is not -1. Status 2 gets the
     * double check in the primary color; any other status, such as 1, gets the single check in the
     * secondary color.
     */
    fun updateStatus(isStatusEnabled: Boolean, status: Int) {
      val visible = isStatusEnabled && status != -1
      binding.iconCheck.visibility = if (visible) View.VISIBLE else View.GONE
      if (visible) {
        binding.iconCheck.setImageDrawable(
          when (status) {
            2 -> DrawableHelper.getTintedDrawable(
              R.drawable.osnova_theme_ic_messages_check_two,
              context,
              R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
            else -> DrawableHelper.getTintedDrawable(
              R.drawable.osnova_theme_ic_messages_check_one,
              context,
              R.color.osnova_theme_skins_TextSecondaryDefault
            )
          }
        )
      }
    }

    /**
     * A click reports its touch point, so the menu can open where the user tapped.
     */
    fun setRootClickListener(data: Data, listener: Listener?) {
      itemView.setOnClickListenerWithPoint { point -> onRootClick(data, listener, this, point) }
      itemView.setOnLongClickListener { view ->
        onRootLongClick(data, listener, holder = this, view)
      }
    }

    /**
     * Shifts the select box in by 27 dp and the message container out by 27 dp. At density 3 these
     * are +81 px and -81 px.
     */
    fun toggleSelectTranslation(state: Boolean, animate: Boolean) {
      // Returns early when the box's visibility already matches state, so repeated calls do not
      // restart the animation.
      if (binding.selectBox.visibility == if (state) View.VISIBLE else View.GONE) return
      if (animate) {
        // The constraint change is cloned and edited first. beginDelayedTransition must come
        // before applyTo, so that the applied change animates over 200 ms.
        val transition: TransitionSet = AutoTransition()
        transition.setDuration(200L)

        val constraintSet = ConstraintSet()
        constraintSet.clone(binding.contentContainer)
        constraintSet.getConstraint(binding.selectBox.id).transform.translationX = if (state) 27f.dpToPxFloat(context) else 0f
        constraintSet.getConstraint(binding.selectBox.id).propertySet.visibility = if (state) View.VISIBLE else View.GONE

        TransitionManager.beginDelayedTransition(binding.contentContainer, transition)
        constraintSet.applyTo(binding.contentContainer)

        // The container slides with a view animation of the same 200 ms, running alongside the
        // constraint transition.
        binding.container.animate().translationX(if (state) (-27f).dpToPxFloat(context) else 0f).setDuration(200).start()
      } else {
        binding.selectBox.visibility = if (state) View.VISIBLE else View.GONE
        binding.selectBox.translationX = if (state) 27f.dpToPxFloat(context) else 0f
        binding.container.translationX = if (state) (-27f).dpToPxFloat(context) else 0f
      }
    }

    /**
     * Collects only the direct children of mediaLayout that are VideoViews, in child order; this
     * includes gif images.
     */
    override fun getPlayableViews(): List<Playable> {
      val result = mutableListOf<Playable>()
      for (i in 0 until binding.mediaLayout.childCount) {
        val child = binding.mediaLayout.getChildAt(i)
        if (child is VideoView) result.add(child)
      }
      return result
    }

    /**
     * The playback members all use the first video block, or return null or do nothing when there
     * is none, so only the first video of a message is controlled.
     */
    override val percentHeightOnScreen: Int? get() {
      val views = getPlayableViews()
      return views.firstOrNull()?.percentHeightOnScreen
    }

    override val playerCenterY: Int? get() = getPlayableViews().firstOrNull()?.playerCenterY

    override fun stopPlayback() {
      getPlayableViews().firstOrNull()?.stopPlayback()
    }

    override fun startPlayback() {
      getPlayableViews().firstOrNull()?.startPlayback()
    }

    /**
     * Redraws the checkbox as an oval. When selected, both the fill and the stroke use the primary
     * color. When unselected, the stroke uses the checkbox default color and the fill uses the
     * items background.
     */
    fun toggleCheckBox(state: Boolean) {
      toggleBackground(state)
      val builder = DrawableHelper.newGradientBuilder(context)
      builder.setShape(GradientDrawable.OVAL)
      builder.setStroke(
        1,
        when {
          state -> R.color.osnova_theme_skins_ButtonPrimaryDefault
          else -> R.color.osnova_theme_skins_MessengerMessageCheckboxDefault
        }
      )
      builder.setColor(
        when {
          state -> R.color.osnova_theme_skins_ButtonPrimaryDefault
          else -> R.color.osnova_theme_skins_ItemsBackground
        }
      )
      builder.setSize(12, 12)
      binding.selectBox.background = builder.build()
    }
  }
}
