/*
 * Shows one attachment being uploaded or already attached as a fixed-size tile in a RecyclerView,
 * built from a FileUploader.FileData. bindViewHolder works in three passes. It first sizes the
 * tile from the upload state and type. It then sets the visibility of the placeholder, icon,
 * caption, progress view, link block and description overlay for the current state. Last, it
 * either queues a Coil image load into the attach view or fills the link block for extended links.
 * Later passes can overwrite visibilities set by earlier ones. The ViewHolder gives the
 * description text its gradient background once, when it is created.
 */
package ru.galnelio.osnova.view.listitem

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import coil3.SingletonImageLoader
import coil3.request.ImageRequest
import coil3.request.error
import coil3.request.placeholder
import coil3.request.target
import coil3.request.transformations
import com.google.gson.JsonObject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_recyclerview.adapter.diff.AdapterUid
import ru.galnelio.core_recyclerview.adapter.diff.DifferListItem
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResult
import ru.galnelio.core_recyclerview.adapter.diff.PayloadResultBuilder
import ru.galnelio.core_utils.coil3.ktx.centerCrop
import ru.galnelio.core_utils.context.ktx.getDrawableRes
import ru.galnelio.core_utils.datetime.DateHelper
import ru.galnelio.core_utils.drawable.DrawableHelper
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.core_utils.view.ktx.setDebounceOnClickListener
import ru.galnelio.osnova.databinding.ListitemAttachFileBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.view.widget.blocks.LinkFileAttachBlockView
import ru.galnelio.osnova.view.widget.fileitem.FileUploader
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

class FileListItem(val fileData: FileUploader.FileData) : ListItem {

    /**
     * onLinkHold has an empty default body, so an implementer only has to supply onLinkClick.
     */
    interface Listener {
        fun onLinkClick(url: String)
        fun onLinkHold(url: String) {}
    }

    var listener: Listener? = null

    /**
     * Every FileListItem returns the same AdapterUid, whatever its fileData holds.
     */
    override val uid: AdapterUid
        get() = AdapterUid(1974331445)

    /**
     * The holder must be this class's ViewHolder; a holder of any other type makes the cast throw
     * ClassCastException.
     */
    override fun bindViewHolder(holder: RecyclerView.ViewHolder) {
        val binding = (holder as ViewHolder).binding
        val context = binding.root.context

        // These local helpers turn dp into pixels with the bound view's context, so every size
        // below follows that screen's density.
        fun Int.dp() = this.dpToPxInt(context)
        fun Float.dp() = this.dpToPxFloat(context)

        with(fileData) {
            // ERROR is tested before type, so an extended link that failed falls back to the
            // square 70dp tile. In every case the outer size is 6dp larger than the inner size: a
            // finished extended link gets 186 outer and 180 inner, and anything else gets 70 and
            // 64.
            val width = when {
                state == FileUploader.State.ERROR -> 70
                type == FileUploader.Type.LINK_EXTENDED -> 180 + 6
                else -> 70
            }

            val height = 70

            val innerWidth = when {
                state == FileUploader.State.ERROR -> 64
                type == FileUploader.Type.LINK_EXTENDED -> 180
                else -> 64
            }

            val innerHeight = 64

            // Only a non-errored extended link gets a transparent border; an error state always
            // gets the stroke color.
            val borderColor = when {
                state == FileUploader.State.ERROR -> ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke)
                type == FileUploader.Type.LINK_EXTENDED -> Color.TRANSPARENT
                else -> ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke)
            }

            binding.rootLayout.layoutParams.apply {
                this.width = width.dp()
                this.height = height.dp()
            }
            binding.attachBorder.apply {
                strokeColor = borderColor
                layoutParams.width = innerWidth.dp()
                layoutParams.height = innerHeight.dp()
                radius = 6f.dp()
            }
            // The placeholder and caption stay at 64dp even when the tile is widened for an
            // extended link.
            binding.placeholder.apply {
                layoutParams.height = 64.dp()
                layoutParams.width = 64.dp()
                radius = 6f.dp()
            }
            binding.caption.layoutParams.width = 64.dp()

            binding.remove.setOnClickListener { }

            // This is only a baseline. The ERROR and FINISHED branches below reassign linkBlock
            // visibility, and the fallback branch forces it on for extended links.
            binding.linkBlock.isVisible = type == FileUploader.Type.LINK_EXTENDED

            when (state) {
                // The placeholder shows only when a preview URL exists and the type is a video
                // file or an extended link. Extended links show loading inside the link block, so
                // the progress view is hidden for them.
                FileUploader.State.IN_PROGRESS, FileUploader.State.IN_QUEUE -> {
                    binding.placeholder.isVisible = !previewUrl.isNullOrEmpty() &&
                        (type == FileUploader.Type.FILE_VIDEO || type == FileUploader.Type.LINK_EXTENDED)
                    binding.icon.isVisible = false
                    binding.caption.isVisible = false
                    binding.attach.isVisible = type != FileUploader.Type.LINK_EXTENDED
                    binding.descriptionCardView.isVisible = false

                    if (type == FileUploader.Type.LINK_EXTENDED) {
                        binding.linkBlock.setLoading(true)
                        binding.progressView.hide()
                    } else {
                        binding.progressView.show()
                    }
                }
                // An error hides the link block even for extended links; the placeholder and
                // caption take its place.
                FileUploader.State.ERROR -> {
                    binding.caption.isVisible = true
                    binding.placeholder.isVisible = true
                    binding.icon.isVisible = false
                    binding.linkBlock.isVisible = false
                    binding.descriptionCardView.isVisible = false

                    binding.progressView.hide()
                }
                FileUploader.State.FINISHED -> {
                    binding.placeholder.isVisible = false
                    binding.caption.isVisible = false
                    // The play icon is shown only for a LINK_VIDEO that is not a GIF. Its drawable
                    // depends on whether a preview URL exists.
                    binding.icon.isVisible = type == FileUploader.Type.LINK_VIDEO && !isGif
                    binding.icon.setImageDrawable(
                        context.getDrawableRes(
                            if (!previewUrl.isNullOrEmpty()) {
                                R.drawable.ic_play_button
                            } else {
                                R.drawable.osnova_theme_icon_video
                            }
                        )
                    )

                    binding.progressView.hide()

                    binding.attach.isVisible = type != FileUploader.Type.LINK_EXTENDED
                    binding.linkBlock.isVisible = type == FileUploader.Type.LINK_EXTENDED
                    binding.linkBlock.setLoading(false)

                    // The GIF label wins over the duration, so a GIF never shows a time. Types
                    // other than GIF and video files get null.
                    val description = run {
                        val isVideoFile = fileData.type == FileUploader.Type.FILE_VIDEO
                        when {
                            isGif -> binding.root.context.getText(R.string.attach_description_gif)
                            // The duration comes from fileData.duration, or else from
                            // data.duration inside the metadata JSON. runCatching turns a missing
                            // object, a wrong element type or a non-numeric value into null, and
                            // then no description is shown.
                            isVideoFile -> {
                                // Falls back to the duration stored in the upload metadata
                                val duration: Number? = fileData.duration ?: runCatching {
                                    (fileData.metadata?.asJsonObject?.get("data") as JsonObject?)
                                        ?.get("duration")
                                        ?.asDouble
                                }.getOrNull()
                                // The value is read as milliseconds and shown as m:ss with
                                // truncated seconds. For example, 125400 gives minutes 2 and
                                // seconds (125400 - 120000) / 1000 = 5, so the text is "2:05".
                                duration?.toDouble()?.let { millis ->
                                    DateHelper(binding.root.context)
                                    val totalMillis = millis.toLong()
                                    val minutes = (totalMillis / 60000).toInt()
                                    val seconds = (totalMillis.toInt() - 60000 * minutes) / 1000
                                    "$minutes:" + if (seconds < 10) "0$seconds" else seconds.toString()
                                }
                            }
                            else -> null
                        }
                    }

                    // The overlay text is written only when the overlay is shown; when it is
                    // hidden, descriptionText keeps whatever text it had before.
                    val showDescription = (isGif || type == FileUploader.Type.FILE_VIDEO) && !description.isNullOrEmpty()
                    binding.descriptionCardView.isVisible = showDescription
                    if (showDescription) {
                        binding.descriptionText.text = description
                    }
                }
                else -> {
                    // In any other state, the placeholder shows only for types that are neither a
                    // video file nor an extended link.
                    binding.placeholder.isVisible = type != FileUploader.Type.FILE_VIDEO && type != FileUploader.Type.LINK_EXTENDED
                    binding.icon.isVisible = false
                    binding.caption.isVisible = false
                    binding.descriptionCardView.isVisible = false

                    if (type == FileUploader.Type.LINK_EXTENDED) {
                        binding.linkBlock.isVisible = true
                        binding.attach.isVisible = false
                    }
                }
            }

            when (type) {
                // An image file loads from its local path. It requests size 70 through
                // dpToPxIntSystem, while the other branches request 64. Every branch uses the same
                // placeholder and error drawable and a center crop.
                FileUploader.Type.FILE_IMAGE -> {
                    val url = file?.path

                    val loader = SingletonImageLoader.get(binding.attach.context)

                    val request = ImageRequest.Builder(binding.attach.context)
                        .data(url)
                        .target(binding.attach)
                        .size(70.dpToPxIntSystem())
                        .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                        .error(R.drawable.osnova_common_rectangle_placeholder)
                        .transformations(centerCrop())
                        .build()
                    loader.enqueue(request)
                }
                // Both video kinds load their preview image, not the media itself.
                FileUploader.Type.FILE_VIDEO, FileUploader.Type.LINK_VIDEO -> {
                    val url = previewUrl

                    val loader = SingletonImageLoader.get(binding.attach.context)

                    val request = ImageRequest.Builder(binding.attach.context)
                        .data(url)
                        .target(binding.attach)
                        .size(64.dpToPxIntSystem())
                        .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                        .error(R.drawable.osnova_common_rectangle_placeholder)
                        .transformations(centerCrop())
                        .build()
                    loader.enqueue(request)
                }
                // A gallery item loads from its uri rather than from a file.
                FileUploader.Type.GALLERY_ITEM -> {
                    val loader = SingletonImageLoader.get(binding.attach.context)

                    val request = ImageRequest.Builder(binding.attach.context)
                        .data(uri)
                        .target(binding.attach)
                        .size(64.dpToPxIntSystem())
                        .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                        .error(R.drawable.osnova_common_rectangle_placeholder)
                        .transformations(centerCrop())
                        .build()
                    loader.enqueue(request)
                }
                FileUploader.Type.LINK_EXTENDED -> {
                    val data = link
                    // Real link metadata is used only once the link data exists and the upload is
                    // FINISHED. Until then the block gets loading strings and isLoaded = false
                    // with no image.
                    val finished = data != null && state == FileUploader.State.FINISHED
                    val imageUrl = if (finished) data?.imageUrl else "http://null"

                    binding.linkBlock.apply {
                        // The URL prefers the item's own uri and falls back to the fetched link's
                        // url. The thumb is always null here; the image travels separately in
                        // Data.
                        val blockLink = Embeds.DBBlockLink(
                            url = uri ?: data?.url,
                            title = if (finished) data?.title else context.getString(R.string.attach_link_loading),
                            description = if (finished) data?.summary else context.getString(R.string.attach_summary_loading),
                            domain = if (finished) data?.siteName else context.getString(R.string.attach_link_loading),
                            thumb = null
                        )
                        // The service id falls back to 0 when there is no link data.
                        val service = link?.service ?: 0
                        setData(
                            if (finished) {
                                LinkFileAttachBlockView.Data(
                                    blockLink,
                                    isLoaded = true,
                                    imageUrl = imageUrl,
                                    service = service
                                )
                            } else {
                                LinkFileAttachBlockView.Data(
                                    blockLink,
                                    isLoaded = false,
                                    imageUrl = null,
                                    service = service
                                )
                            }
                        )
                        // Inside apply, this listener resolves to the link block's own property,
                        // not to FileListItem.listener. Each bind replaces the block's previous
                        // listener.
                        listener = (object : LinkFileAttachBlockView.Listener {
                            override fun onLinkClick(url: String) {
                            }

                            override fun onLongClick(url: String) {
                            }
                        })
                    }
                }
                else -> {
                    // Any other type hands the file object itself to Coil as the image data.
                    val loader = SingletonImageLoader.get(binding.attach.context)

                    val request = ImageRequest.Builder(binding.attach.context)
                        .data(file)
                        .target(binding.attach)
                        .size(64.dpToPxIntSystem())
                        .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                        .error(R.drawable.osnova_common_rectangle_placeholder)
                        .transformations(centerCrop())
                        .build()
                    loader.enqueue(request)
                }
            }

            // Extended-link tiles get no click handler on the border from this bind.
            if (type != FileUploader.Type.LINK_EXTENDED) {
                binding.attachBorder.setDebounceOnClickListener { }
            }
        }
    }

    /**
     * The view is inflated with attachToParent set to false; the RecyclerView attaches it to the
     * parent itself.
     */
    override fun createViewHolder(parent: ViewGroup) = ViewHolder(
        ListitemAttachFileBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
    )

    /**
     * The other item must be a FileListItem, or the cast throws. Equal items report
     * IsContentEquals and any other pair reports CalculateImpossible. The list returned is the
     * builder's own results list.
     */
    override fun calculatePayloads(item: DifferListItem): List<PayloadResult> {
        val builder = PayloadResultBuilder()
        val results = builder.results
        if (this == item as FileListItem)
            builder.addResult(PayloadResult.IsContentEquals)
        else
            builder.addResult(PayloadResult.CalculateImpossible)
        if (results.isEmpty()) {
            builder.addResult(PayloadResult.IsContentEquals)
        }
        return results
    }

    override fun toString(): String = "FileListItem(fileData=$fileData, small=true)"

    /**
     * The gradient background is built once per holder, when it is created, so binds do not
     * rebuild it. It uses the context that BaseViewHolder provides.
     */
    class ViewHolder(val binding: ListitemAttachFileBinding) : BaseViewHolder(binding.root) {
        init {
            binding.descriptionText.background = DrawableHelper.createGradientBuilder(
                context,
                GradientDrawable.Orientation.TOP_BOTTOM,
                Color.parseColor("#00FFFFFF"),
                Color.parseColor("#00FFFFFF"),
                Color.parseColor("#004D4D4D"),
                Color.parseColor("#2B000000")
            ).build()
        }
    }

}
