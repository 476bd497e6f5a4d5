/*
 * Builds one list row showing a profile comment's attachments as a vertical stack of link, media
 * and social block views, and forwards their clicks to a Listener. The item creates a ViewHolder,
 * then binds it in two passes: bindAttaches rebuilds the child views, each tagged by attachment
 * type and list index, and setBlocksData finds those views by the same tags and fills them with
 * data and listeners. The holder also exposes its first media view for autoplay and a hashed click
 * tag that routes row taps to onCommentClick. Equality, hashCode and uid decide how the adapter's
 * differ matches and compares rows.
 */
package ru.galnelio.osnova.view.listitem

import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.core.view.children
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.util.Objects
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.feature_text_parser_api.listener.OnHyperlinkLongClickListener
import ru.galnelio.osnova.databinding.ListitemCommentProfileContentMediaBinding
import ru.galnelio.osnova.db.entities.DBAttach
import ru.galnelio.osnova.db.pojo.CommentProfilePojo
import ru.galnelio.osnova.exoplayer.scroll.Playable
import ru.galnelio.osnova.exoplayer.scroll.PlayableViewHolder
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.blocks.SocialBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.media.MediaItem
import ru.galnelio.osnova.view.widget.media.MediaLongClickListener
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView
import ru.galnelio.osnova.view.widget.media.SubstrateMediaView.Companion.fitSize
import ru.galnelio.osnova.view.widget.recyclerview.OsnovaRecyclerView

class CommentProfileContentMediaListItem(
    private val comment: CommentProfilePojo,
    val listener: CommentProfileSectionListItem.Listener?,
) : ListItem, CommentProfileSectionListItem {

    /**
     * Built once per item and passed to setBlocksData on every bind, so all media and social views
     * of this row share it as their long-click listener.
     */
    private val longClickDelegate = MediaAndHyperlinkLongClickListener(this)

    /**
     * Compares the comment and listener only, matching hashCode below, so two items built from
     * equal data count as the same content.
     */
    override fun equals(other: Any?) = this === other || other is CommentProfileContentMediaListItem &&
            comment == other.comment &&
            listener == other.listener

    /**
     * The identity combines a fixed number, the comment id and a hash of the attachment types and
     * ids in list order, so adding, removing or reordering attachments gives a new uid even for
     * the same comment.
     */
    override val uid: AdapterUid
        get() {
            return AdapterUid(
                369000847,
                comment.commentId,
                Objects.hash(
                    comment.attaches.map { it.type },
                    comment.attaches.map { it.id }
                ).toLong(),
            )
        }

    /**
     * Equal items report IsContentEquals, and any difference reports CalculateImpossible, because
     * no finer payloads are computed for this row.
     */
    override fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        // The cast assumes the differ only compares this item with another of the same class.
        if (this == newItem as CommentProfileContentMediaListItem) {
            builder.addResult(PayloadResult.IsContentEquals)
        } else {
            builder.addResult(PayloadResult.CalculateImpossible)
        }
        if (results.isEmpty()) builder.addResult(PayloadResult.IsContentEquals)
        return results
    }

    override fun canRecycle() = false

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        val binding = ListitemCommentProfileContentMediaBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false,
        )

        return ViewHolder(binding)
    }

    /**
     * bindAttaches must run before setBlocksData, since setBlocksData can only fill views that
     * bindAttaches has just created and tagged.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        holder as ViewHolder

        holder.bindAttaches(comment.attaches)
        holder.setBlocksData(comment.attaches, listener, longClickDelegate)

        val entryId = comment.entryId
        // Without a positive-looking entry id, such as null or 0, no click tag or comment callback
        // is set and the row's tap does nothing.
        if (entryId != null && entryId != 0) {
            holder.bindItemView(entryId, comment.commentId, listener)
        }
    }

    override fun hashCode(): Int {
        var result = comment.hashCode()
        // Calling hashCode on the nullable listener yields 0 when it is null, so a missing
        // listener still hashes consistently.
        result = 31 * result + listener.hashCode()
        // The hyperlink long-click listener is always null and contributes 0
        result = 31 * result
        return result
    }

    override fun toString(): String {
        return "CommentProfileContentMediaListItem(comment=$comment, listener=$listener, onHyperlinkLongClickListener=${null})"
    }

    @Suppress("SameParameterValue")
    class ViewHolder(val binding: ListitemCommentProfileContentMediaBinding) :
        PlayableViewHolder(binding.root), OsnovaRecyclerView.Clickable
    {
        private var commentClick: (() -> Unit)? = null
        // Widest size a media view may take, screen width minus two app margins; for example 1080
        // px minus 2 × 48 px gives 984 px.
        private val maxMediaWidth =
            context.resources.displayMetrics.widthPixels -
                    itemView.resources.getDimension(R.dimen.app_margin).toInt() * 2

        init {
            // Stores the holder on its root view so code holding only the view can reach it.
            itemView.tag = this
        }

        // Looks up a child of mediaLayout by the same tag string bindAttaches assigned, returning
        // null when no view was created for that type and index.
        private fun <V : View> findBlockView(type: String, index: Int): V? {
            return binding.mediaLayout.findViewWithTag(tag(type, index))
        }

        // The index is the attachment's position in the full list, skipped entries included, so
        // both passes produce the same tag, e.g. "tag-image-2" for the third attachment.
        private fun tag(type: String, index: Int): String {
            return "tag-$type-$index"
        }

        fun bindAttaches(attaches: List<DBAttach>) {
            with(binding) {
                val margin = 4.dpToPxInt(context)

                // Clears views from any earlier bind so the stack always mirrors the current list
                // exactly.
                mediaLayout.removeAllViews()
                mediaLayout.isVisible = attaches.isNotEmpty()

                // One params instance with a top margin, shared by every link and social view;
                // media views get their own sized params instead.
                val lParams = LinearLayoutCompat.LayoutParams(
                    LinearLayoutCompat.LayoutParams.MATCH_PARENT,
                    LinearLayoutCompat.LayoutParams.WRAP_CONTENT,
                ).apply {
                    topMargin = margin
                }

                attaches.forEachIndexed { index, attach ->
                    val type = attach.type ?: return@forEachIndexed

                    when (type) {
                        "link", "universalbox" -> {
                            mediaLayout.addView(
                                LinkBlockView(context).apply {
                                    tag = tag(type, index)
                                },
                                lParams,
                            )
                        }

                        "image", "video", "movie" -> {
                            val thumb = when (type) {
                                "image" -> attach.thumb
                                "video" -> attach.video?.thumb
                                "movie" -> attach.movie?.thumb
                                else -> null
                            }

                            val view = SubstrateMediaView(context)

                            // Scales the thumbnail's dimensions, converted from dp, to fit within
                            // maxMediaWidth; the returned pair is used as width and height.
                            val pair = view.fitSize(
                                thumb?.width?.dpToPxIntSystem(),
                                thumb?.height?.dpToPxIntSystem(),
                                maxMediaWidth,
                            )

                            mediaLayout.addView(
                                view.apply {
                                    tag = tag(type, index)
                                    layoutParams = LinearLayoutCompat.LayoutParams(pair.first, pair.second).apply {
                                        gravity = Gravity.START
                                        topMargin = margin
                                    }
                                }
                            )
                        }

                        "tweet", "telegram" -> {
                            mediaLayout.addView(
                                SocialBlockView(context).apply {
                                    tag = tag(type, index)
                                    setElementsClickable(true)
                                    setDisplayWidth(maxMediaWidth)
                                    setSocialType(
                                        when (type) {
                                            "telegram" -> SocialBlockView.Type.TELEGRAM
                                            "tweet" -> SocialBlockView.Type.TWEET
                                            else -> return@forEachIndexed
                                        }
                                    )
                                },
                                lParams,
                            )
                        }
                    }
                }
            }
        }

        fun bindItemView(entryId: Int, commentId: Long, listener: Listener?) {
            // The hash of entry and comment ids becomes the row's clickable tag, read back by the
            // tag property.
            itemView.setTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG, Objects.hash(entryId, commentId))
            commentClick = {
                listener?.onCommentClick(entryId, commentId)
            }
        }

        override val percentHeightOnScreen: Int? get() {
            // Only the first media view in layout order drives visibility and playback; without
            // one, the value is null.
            return getPlayableViews().firstOrNull()?.percentHeightOnScreen
        }

        override val playerCenterY: Int? get() = getPlayableViews().firstOrNull()?.playerCenterY

        override fun getPlayableViews(): List<Playable> {
            return binding.mediaLayout.children
                .mapNotNull { it as? SubstrateMediaView }
                .toList()
        }

        // Falls back to 0 when bindItemView never set the clickable tag.
        override val tag: Int get() = itemView.getTag(R.id.TAG_RECYCLERVIEW_CLICKABLE_TAG) as? Int ?: 0

        // Runs the comment callback from bindItemView, or does nothing if none was set.
        override fun onClick() = commentClick?.invoke() ?: Unit

        fun setBlocksData(
            attaches: List<DBAttach>,
            listener: Listener?,
            mediaLongClickListener: MediaLongClickListener?,
            onHyperlinkLongClickListener: OnHyperlinkLongClickListener? = null,
        ) {
            // Width budget here subtracts two substrate offsets instead of the app margins used
            // for maxMediaWidth, so the two limits can differ.
            val margin = context.resources.getDimension(R.dimen.substrate_media_horizontal_offset).toInt() * 2
            val maxWidth = context.resources.displayMetrics.widthPixels - margin

            attaches.forEachIndexed { index, attach ->
                val type = attach.type ?: return@forEachIndexed

                when (type) {
                    "link", "universalbox" -> {
                        (findBlockView<View>(type, index) as? LinkBlockView)?.apply {
                            // Link taps and long taps go to the row listener; with a null listener
                            // they are ignored.
                            this.listener = object : LinkBlockView.Listener {
                                override fun onLinkClick(value: String) {
                                    listener?.onLinkClick(value)
                                }

                                override fun onLinkLongClick(value: String) {
                                    listener?.onLinkLongClick(value)
                                }
                            }
                            setData(LinkBlockView.Data(attach.link))
                        }
                    }

                    "image" -> {
                        (findBlockView<View>(type, index) as? SubstrateMediaView)?.apply {
                            // Each media type builds its MediaItem from its own source field,
                            // tagged with the attachment's entry id.
                            val item = MediaItem.fromThumb(attach.entryId, attach.thumb)
                            bind(item, maxWidth, mediaLongClickListener, null, null)
                        }
                    }

                    "video" -> {
                        (findBlockView<View>(type, index) as? SubstrateMediaView)?.apply {
                            val item = MediaItem.fromVideo(attach.entryId, attach.video)
                            bind(item, maxWidth, mediaLongClickListener, null, null)
                        }
                    }

                    "movie" -> {
                        (findBlockView<View>(type, index) as? SubstrateMediaView)?.apply {
                            val item = MediaItem.fromMovie(attach.entryId, attach.movie)
                            bind(item, maxWidth, mediaLongClickListener, null, null)
                        }
                    }

                    "tweet", "telegram" -> {
                        (findBlockView<View>(type, index) as? SocialBlockView)?.apply {
                            setOnHyperlinkLongClickListener(onHyperlinkLongClickListener)
                            setMediaLongClickListener(mediaLongClickListener)
                            // Data is set only when the attachment carries social content;
                            // otherwise the view keeps only its listeners.
                            attach.social?.also {
                                setData(BlockData(it))
                            }
                        }
                    }
                }
            }
        }

        override fun startPlayback() {
            // Playback starts and stops on the first media view only, and is a no-op when the row
            // has none.
            getPlayableViews().firstOrNull()?.startPlayback()
        }

        override fun stopPlayback() {
            getPlayableViews().firstOrNull()?.stopPlayback()
        }
    }

    /**
     * Callbacks the row forwards user actions to: link taps and long taps from link blocks, and
     * comment taps from the row itself.
     */
    interface Listener {
        fun onMediaClick(item: MediaItem)
        fun onLinkClick(url: String?)
        fun onLinkLongClick(url: String?)
        fun onCommentClick(entryId: Int, commentId: Long)
    }
}
