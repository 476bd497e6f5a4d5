/*
 * A FrameLayout tile that shows one attachment (a local image or video file, a remote image or
 * video, or a link card) with a remove button and a progress view. Callers fill it through
 * setFileWithType, setFileDetectingType, setLinkWithType or showLink. Each of these stores the
 * file or link, resets the state to WAITING and sets the type, then calls updateViewState to
 * toggle child visibility and updatePreview to draw the thumbnail. Later setState and markFinished
 * redraw only visibility, while setExtractedLink also refills the preview. Taps go to Listener,
 * and FileAddedListener hears when a preview or card has been put in place.
 */
package ru.galnelio.osnova.view.widget.fileitem

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import com.squareup.picasso.Picasso
import io.reactivex.disposables.Disposable
import java.io.File
import java.net.URLConnection
import java.util.UUID
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.util.getDrawableCompat
import ru.galnelio.osnova.util.helper.DrawableHelper
import ru.galnelio.osnova.util.helper.MediaHelper
import ru.galnelio.osnova.util.picasso.PicassoCallback
import ru.galnelio.osnova.util.picasso.RoundedTransformation
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView

open class FileItem(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

	/**
	 * The inflated layout must contain every id looked up in this class: attachBorder, remove,
	 * progressView, linkBlock, attach, icon, placeholder, caption and body.
	 */
	open val fileItemLayoutRes: Int by lazy { R.layout.widget_file_item }
	/**
	 * Pixel radius (2 dp) passed to RoundedTransformation for every Picasso thumbnail.
	 */
	open val fileItemCornerRadius: Int by lazy { dipToPxInt(2, context) }
	/**
	 * Side of the square thumbnail in pixels (80 dp); Picasso resizes and center-crops each image
	 * to it.
	 */
	open val fileItemSize: Int by lazy { dipToPxInt(80, context) }

	var clickListener: Listener? = null
	var fileAddedListener: FileAddedListener? = null
	/**
	 * Not read anywhere here except in equals.
	 */
	var disposable: Disposable? = null

	/**
	 * Title, description and image for the link card; only the LinkExtended branch of
	 * updatePreview reads it.
	 */
	private var extractedLink: Attach.Link? = null

	var file: File? = null
		private set
	/**
	 * Random per instance and never reassigned. It is the initial remove tag reported by
	 * onRemoveClick and feeds equals and hashCode.
	 */
	val uuid: String = UUID.randomUUID().toString()

	var link: String? = null
		private set
	/**
	 * Thumbnail URL for LinkVideo. A non-empty value hides the placeholder while LOADING and picks
	 * the play-preview icon when FINISHED.
	 */
	private var previewLink: String? = null

	/**
	 * Set only after a local image loads successfully; it then hides the placeholder in WAITING
	 * and LOADING.
	 */
	private var imageLoaded = false
	var videoType: String? = null
	var isEditFile = false

	/**
	 * IDLE is ignored by updateViewState, so no visibility changes until a setter moves the state.
	 */
	private var state: StateView = StateView.IDLE
	private var type: FileType = FileType.None

	init {
		inflate(context, fileItemLayoutRes, this)

		val attachBorder = findViewById<FrameLayout>(R.id.attachBorder)
		val removeImage = findViewById<AppCompatImageView>(R.id.remove)
		val progressView = findViewById<DownloadProgressView>(R.id.progressView)
		val linkBlock = findViewById<LinkBlockView>(R.id.linkBlock)

		val removeBG = DrawableHelper.gradientBuilder(context).apply {
			setStroke(1, R.color.osnova_theme_skins_Stroke)
			setCornerRadius(4)
		}.build()
		attachBorder.foreground = removeBG

		// The tag, not uuid, is read at click time, so a tag replaced by setUuid is what gets
		// reported.
		removeImage.tag = uuid
		removeImage.setOnClickListener {
			clickListener?.onRemoveClick(
				this@FileItem,
				removeImage.tag.toString()
			)
		}
		// A tap on the progress view is reported as a removal with the same id as the remove
		// button.
		progressView.setOnClickListener {
			clickListener?.onRemoveClick(
				this@FileItem,
				removeImage.tag.toString()
			)
		}

		with(linkBlock) {
			// A tap reports the link, a long tap opens it.
			listener = object : LinkBlockView.Listener {
				override fun onLinkClick(it: String) {
					clickListener?.onLinkClick(it)
				}

				override fun onLinkLongClick(it: String) {
					clickListener?.onLinkOpen(it)
				}
			}
		}
	}

	// Checks the last three characters against known image extensions, then falls back to the guessed MIME type
	private fun isImageName(fileName: String?): Boolean {
		val types = arrayOf("png", "PNG", "jpg", "JPG", "jpeg", "JPEG", "bmp", "BMP")
		val mimeType = URLConnection.guessContentTypeFromName(fileName)
		fileName?.let {
			if (it.length > 3) {
				for (i in 0..7) {
					// Only the three-character suffix is compared. For example, "a.PNG" matches
					// here, while "x.jpeg" yields "peg", misses the table and is decided by the
					// MIME guess.
					if (types[i] == it.substring(it.length - 3)) return true
				}
			}
		}
		return mimeType != null && mimeType.contains("image")
	}

	private fun updateViewState() {
		val linkBlock = findViewById<LinkBlockView>(R.id.linkBlock)
		val progressView = findViewById<DownloadProgressView>(R.id.progressView)
		val attach = findViewById<AppCompatImageView>(R.id.attach)
		val icon = findViewById<AppCompatImageView>(R.id.icon)
		val placeholder = findViewById<FrameLayout>(R.id.placeholder)
		val caption = findViewById<TextView>(R.id.caption)

		// Only toggles visibility and never loads images. IDLE falls to the empty else branch.
		when (state) {
			FileItem.StateView.WAITING -> {
				// Video tiles and link cards draw their own surface, so the grey placeholder is
				// only for images still loading.
				placeholder.visibility =
					if (imageLoaded || type == FileType.FileVideo || type == FileType.LinkExtended) View.GONE else View.VISIBLE
				icon.visibility = View.GONE
				caption.visibility = View.GONE
				if (type == FileType.LinkExtended) {
					linkBlock.visibility = View.VISIBLE
					attach.visibility = View.GONE
				}
			}
			FileItem.StateView.LOADING -> {
				placeholder.visibility =
					if (imageLoaded || type == FileType.FileVideo || type == FileType.LinkExtended || !previewLink.isNullOrEmpty()) View.GONE else View.VISIBLE
				icon.visibility = View.GONE
				caption.visibility = View.GONE
				// A link card shows its own loading texts, see updatePreview.
				if (type != FileType.LinkExtended) progressView.show()
			}
			FileItem.StateView.FINISHED -> {
				placeholder.visibility = View.GONE
				caption.visibility = View.GONE

				// Only video types get the overlay icon.
				icon.visibility = when (type) {
					FileType.FileVideo, FileType.LinkVideo -> View.VISIBLE
					else -> View.GONE
				}

				// With no preview link the plain video icon is used; with one, the play-preview
				// overlay sits on the loaded thumbnail.
				icon.setImageDrawable(getDrawableCompat(
					context,
					if (previewLink.isNullOrEmpty())
						R.drawable.osnova_theme_icon_video
					else R.drawable.osnova_theme_ic_play_preview
				))
				progressView.hide()
				if (type == FileType.LinkExtended) {
					attach.visibility = View.GONE
					linkBlock.visibility = View.VISIBLE
				}
			}
			// The caption and placeholder are shown together, and the link card is hidden.
			FileItem.StateView.ERROR -> {
				caption.visibility = View.VISIBLE
				placeholder.visibility = View.VISIBLE
				icon.visibility = View.GONE
				linkBlock.visibility = View.GONE
				progressView.hide()
			}
			else -> {}
		}
	}

	private fun updatePreview() {
		val linkBlock = findViewById<LinkBlockView>(R.id.linkBlock)
		val attach = findViewById<AppCompatImageView>(R.id.attach)

		when (type) {
			FileType.FileImage, FileType.ImageExtended -> {
				// With a null file nothing loads and no listener is called.
				file?.let {
					Picasso.get()
						.load(it)
						.resize(fileItemSize, fileItemSize)
						.centerCrop()
						.transform(
							RoundedTransformation(
								ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
								dipToPx(1f, context), fileItemCornerRadius.toFloat()
							)
						)
						.placeholder(R.drawable.osnova_common_rectangle_placeholder)
						.error(R.drawable.osnova_common_rectangle_placeholder)
						.into(attach, object : PicassoCallback {
							// Only success marks the image as loaded and notifies; the error path
							// just shows the placeholder drawable.
							override fun onSuccess() {
								imageLoaded = true
								fileAddedListener?.onFileAdded(this@FileItem)
							}
						})
				}
			}
			// Unlike FileVideo, this sets the background without calling onFileAdded.
			FileType.VideoExtended -> {
				attach.setImageDrawable(getDrawableCompat(context, R.drawable.osnova_common_media_file_item_video_background))
			}
			FileType.FileVideo -> {
				attach.setImageDrawable(getDrawableCompat(context, R.drawable.osnova_common_media_file_item_video_background))
				fileAddedListener?.onFileAdded(this@FileItem)
			}
			FileType.LinkExtended -> {
				// The card shows real metadata only when extractedLink is set and the state is
				// FINISHED; otherwise it shows the loading strings.
				val finished = extractedLink != null && state == StateView.FINISHED
				// The link given to showLink takes precedence over the extracted URL.
				val url = link ?: extractedLink?.url
				val title = if (finished) extractedLink?.title
				else context.getString(R.string.attach_link_loading)
				val summary = if (finished) extractedLink?.description
				else context.getString(R.string.attach_summary_loading)
				val img = if (finished) extractedLink?.imageUrl
				else "http://null"

				val block = Embeds.DBBlockLink(url, title, summary, null, null)
				// Only the loading card notifies onFileAdded; the finished card, reached via
				// setExtractedLink, does not.
				if (finished) linkBlock.setData(LinkBlockView.Data(block, true, img))
				else {
					linkBlock.setData(LinkBlockView.Data(block, false))
					fileAddedListener?.onFileAdded(this@FileItem)
				}
			}
			FileType.LinkImage -> {
				// Once FINISHED, later setType or setPreviewLink calls do not refetch the image.
				if (state == StateView.FINISHED) return
				Picasso.get()
					.load(if (link.isNullOrEmpty()) "http://null" else link)
					.resize(fileItemSize, fileItemSize)
					.centerCrop()
					.transform(
						RoundedTransformation(
							ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
							dipToPx(1f, context), fileItemCornerRadius.toFloat()
						)
					)
					.placeholder(R.drawable.osnova_common_rectangle_placeholder)
					.error(R.drawable.osnova_common_rectangle_placeholder)
					.into(attach, object : PicassoCallback {
						override fun onSuccess() {
							fileAddedListener?.onFileAdded(this@FileItem)
						}
					})
			}
			FileType.LinkVideo -> {
				// With a preview link, success reports both onFileAdded and onPreviewLoaded.
				// Without one, the item is reported at once with no image. An empty but non-null
				// preview still takes the load path.
				if (previewLink != null) Picasso.get()
					.load(if (previewLink.isNullOrEmpty()) "http://null" else previewLink)
					.resize(fileItemSize, fileItemSize)
					.centerCrop()
					.transform(
						RoundedTransformation(
							ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
							dipToPx(1f, context), fileItemCornerRadius.toFloat()
						)
					)
					.placeholder(R.drawable.osnova_common_rectangle_placeholder)
					.error(R.drawable.osnova_common_rectangle_placeholder)
					.into(attach, object : PicassoCallback {
						override fun onSuccess() {
							fileAddedListener?.onFileAdded(this@FileItem)
							fileAddedListener?.onPreviewLoaded()
						}
					})
				else fileAddedListener?.onFileAdded(this@FileItem)
			}
			else -> {
				// The only type that reaches here is None, which loads link as an image.
				Picasso.get()
					.load(if (link.isNullOrEmpty()) "http://null" else link)
					.resize(fileItemSize, fileItemSize)
					.centerCrop()
					.transform(
						RoundedTransformation(
							ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke),
							dipToPx(1f, context), fileItemCornerRadius.toFloat()
						)
					)
					.placeholder(R.drawable.osnova_common_rectangle_placeholder)
					.error(R.drawable.osnova_common_rectangle_placeholder)
					.into(attach, object : PicassoCallback {
						override fun onSuccess() {
							fileAddedListener?.onFileAdded(this@FileItem)
						}
					})
			}
		}
	}

	/**
	 * Redraws visibility only; a link card also needs setExtractedLink to fill in its metadata.
	 */
	fun markFinished() {
		state = StateView.FINISHED
		updateViewState()
	}

	/**
	 * Widens the body to 246 dp and the border to 240 dp for the card, then shows it with loading
	 * texts until setExtractedLink supplies the metadata.
	 */
	fun showLink(link: String): FileItem {
		val body = findViewById<FrameLayout>(R.id.body)
		body.layoutParams.width = dipToPxInt(246, context)
		val attachBorder = findViewById<FrameLayout>(R.id.attachBorder)
		attachBorder.layoutParams.width = dipToPxInt(240, context)
		requestLayout()

		this.link = link
		this.state = StateView.WAITING
		this.type = FileType.LinkExtended
		updateViewState()
		updatePreview()

		return this
	}

	/**
	 * extractedLink, imageLoaded and isEditFile are ignored. Because uuid is random and fixed per
	 * instance, distinct items in practice never compare equal.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (javaClass != other?.javaClass) return false

		other as FileItem

		if (clickListener != other.clickListener) return false
		if (fileAddedListener != other.fileAddedListener) return false
		if (disposable != other.disposable) return false
		if (state != other.state) return false
		if (file != other.file) return false
		if (type != other.type) return false
		if (link != other.link) return false
		if (previewLink != other.previewLink) return false
		if (videoType != other.videoType) return false
		if (uuid != other.uuid) return false

		return true
	}

	/**
	 * With asLinkExtended, the type and state switch to FINISHED before the metadata is stored, so
	 * the following updatePreview draws the finished card. Without it, the preview changes only if
	 * the type is already LinkExtended and the state FINISHED.
	 */
	fun setExtractedLink(extractedLink: Attach.Link, asLinkExtended: Boolean = false) {
		if (asLinkExtended) {
			this.type = FileType.LinkExtended

			val body = findViewById<FrameLayout>(R.id.body)
			body.layoutParams.width = dipToPxInt(246, context)
			val attachBorder = findViewById<FrameLayout>(R.id.attachBorder)
			attachBorder.layoutParams.width = dipToPxInt(240, context)
			requestLayout()
			setState(StateView.FINISHED)
		}

		this.extractedLink = extractedLink
		updatePreview()
	}

	fun getState(): StateView = state

	fun getType(): FileType = type

	/**
	 * Combines the identity hash from View with uuid.
	 */
	override fun hashCode(): Int = super.hashCode() * uuid.hashCode()

	fun setFileDetectingType(file: File): FileItem {
		// Anything not recognised as an image is treated as video; for example, "/sdcard/clip.mp4"
		// becomes FileVideo.
		val type = if (isImageName(file.path)) FileType.FileImage else FileType.FileVideo
		setFileWithType(file, type)
		return this
	}

	fun setFileWithType(file: File, type: FileType): FileItem {
		this.file = file
		this.state = StateView.WAITING
		this.type = type
		updateViewState()
		updatePreview()
		return this
	}

	fun setLinkWithType(link: String, type: FileType): FileItem {
		this.link = link
		this.state = StateView.WAITING
		this.type = type
		updateViewState()
		updatePreview()
		return this
	}

	fun setState(mState: StateView): FileItem {
		this.state = mState
		updateViewState()
		return this
	}

	/**
	 * videoType is detected from link only for FileVideo with a non-null link; any other type
	 * clears it.
	 */
	fun setType(mType: FileType): FileItem {
		this.type = mType
		this.videoType =
			if (mType == FileType.FileVideo) link?.let { MediaHelper.INSTANCE.detectProvider(it) }
			else null
		updateViewState()
		updatePreview()
		return this
	}

	/**
	 * Visibility is not redrawn here; the icon and placeholder pick up the new link on the next
	 * state change.
	 */
	fun setPreviewLink(link: String): FileItem {
		this.previewLink = link
		updatePreview()
		return this
	}

	/**
	 * A null or empty id leaves both the tag and isEditFile unchanged. The uuid property itself
	 * never changes, so equals and hashCode keep the original.
	 */
	fun setUuid(newUuid: String?) {
		if (!newUuid.isNullOrEmpty()) {
			isEditFile = true
			val removeImage = findViewById<AppCompatImageView>(R.id.remove)
			removeImage.tag = newUuid
		}
	}

	/**
	 * Singleton objects, so the == checks in this class compare identity.
	 */
	sealed class FileType {
		object None : FileType()
		object FileImage : FileType()
		object FileVideo : FileType()
		object LinkImage : FileType()
		object LinkVideo : FileType()
		object ImageExtended : FileType()
		object VideoExtended : FileType()
		object LinkExtended : FileType()
	}

	sealed class StateView {
		object IDLE : StateView()
		object WAITING : StateView()
		object LOADING : StateView()
		object FINISHED : StateView()
		object ERROR : StateView()
	}

	interface Listener {

		/**
		 * uuid is the remove button's current tag.
		 */
		fun onRemoveClick(item: FileItem, uuid: String)
		fun onLinkClick(link: String)
		fun onLinkOpen(link: String)
	}

	interface FileAddedListener {

		fun onFileAdded(item: FileItem)
		/**
		 * Called only from the LinkVideo path after the preview image loads.
		 */
		fun onPreviewLoaded() {}
	}
}
