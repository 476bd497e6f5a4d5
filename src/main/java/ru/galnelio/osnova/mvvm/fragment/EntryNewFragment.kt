/*
 * Builds the screen for writing a new entry, with text, uploaded files, images and videos, one
 * extracted link preview and a target subsite, and publishes it through WritingEntryModel.
 * onViewCreated binds the views and wires all listeners and observers, unless the current user's
 * subsite carries ban text, in which case it shows that text and stops. Attach buttons open a
 * bottom sheet whose items ask for a permission and then launch a picker; picked content becomes a
 * FileItem that attachesList uploads. The link button sends clipboard text to extractLink, and the
 * extractedLink observer fills the link block and the attaches and attachElements lists. Each
 * change calls updatePublishState, which recomputes the shared canPublish flag that publishEntry
 * checks before sending text, uploaded files and link JSON to createEntry.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.Manifest
import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.isGone
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.JsonElement
import com.squareup.picasso.Picasso
import dagger.hilt.android.AndroidEntryPoint
import java.io.File
import javax.inject.Inject
import kotlinx.coroutines.delay
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.FragmentEntryNewBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.pojo.SubsiteEditorPojo
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.argumentDelegate
import ru.galnelio.osnova.ktx.getCreatedImage
import ru.galnelio.osnova.ktx.hideKeyboard
import ru.galnelio.osnova.ktx.isImeVisible
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.setBoldSpan
import ru.galnelio.osnova.ktx.setWindowInsetsListener
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.ktx.toFile
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.livedata.EventObserver
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.mvvm.model.SubsitesByTagModel
import ru.galnelio.osnova.mvvm.model.WritingEntryModel
import ru.galnelio.osnova.sdk.model.Attach
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.LinkExtractUseCase
import ru.galnelio.osnova.util.helper.RegExHelper
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.util.picasso.RoundedTransformation
import ru.galnelio.osnova.util.showPermissionDeniedDialog
import ru.galnelio.osnova.view.activity.AppLinksActivity
import ru.galnelio.osnova.view.dialog.OsnovaBottomSheetDialogFragment
import ru.galnelio.osnova.view.fragment.BaseFragment
import ru.galnelio.osnova.view.listitem.ActionTextListItem
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.LinkBlockView
import ru.galnelio.osnova.view.widget.fileitem.FileItem

/**
 * The layout is passed to the superclass constructor; views are bound from it only in
 * onViewCreated.
 */
class EntryNewFragment : Hilt_EntryNewFragment(R.layout.fragment_entry_new) {
    /**
     * In this class only maxFileSize is read, to reject picked files that are too large.
     */
    @Inject
    lateinit var configuration: OsnovaConfiguration

    // Argument delegates read the bundle by property name
    private val subsite: SubsiteEditorPojo? by argumentDelegate()
    /**
     * Values 1, 2 and 3 auto-click the image, video and link buttons at the end of onViewCreated;
     * null or any other value instead focuses the editor.
     */
    private val openAttach: Int? by argumentDelegate()
    /**
     * Stored under the key "subText" by newInstance from its cleanText parameter, and appended
     * under a dashed separator in the editor.
     */
    private val subText: String? by argumentDelegate()

    /**
     * Scoped to this fragment, so it lives as long as the editor does.
     */
    internal val writingEntryModel by viewModels<WritingEntryModel>()
    /**
     * Scoped to the activity, so the subsite list opened from subsiteSelector can post its
     * selection back here.
     */
    private val selectShareViewModel by activityViewModels<SubsitesByTagModel.SelectShareViewModel>()

    /**
     * Holds the camera output Uri between the permission grant and the TakePicture result, because
     * that result callback only receives a success flag.
     */
    private var pendingPhotoUri: Uri = Uri.EMPTY

    /**
     * A null uri means the picker was cancelled, and nothing happens. The size check is strict, so
     * a file exactly maxFileSize bytes long is rejected with a toast.
     */
    private val fileContentLauncher = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        if (uri != null) {
            val file = requireContext().contentResolver.toFile(uri)
            if (file != null) {
                if (file.length() < configuration.maxFileSize) {
                    addFileItem(file)
                } else {
                    toast(R.string.error_file_max_size)
                }
            } else {
                toast(R.string.error_content_not_found)
            }
        }
    }

    /**
     * TakePicture writes into pendingPhotoUri, so the file is read back from that same Uri after a
     * successful capture.
     */
    private val takePictureLauncher = registerForActivityResult(ActivityResultContracts.TakePicture()) { success ->
        if (success) {
            val file = requireContext().contentResolver.toFile(pendingPhotoUri)
            if (file != null) {
                addFileItem(file)
            } else {
                toast(R.string.error_content_not_found)
            }
        }
    }

    /**
     * The output Uri is created before launching the camera, because TakePicture needs a target to
     * write into.
     */
    private val cameraPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            pendingPhotoUri = requireActivity().getCreatedImage()
            takePictureLauncher.launch(pendingPhotoUri)
            bottomSheet?.dismiss()
        } else {
            showPermissionDeniedDialog(requireActivity(), arrayOf(Manifest.permission.CAMERA))
        }
    }

    /**
     * Image and video picking ask for the same storage permission and differ only in the MIME
     * filter given to GetContent.
     */
    private val imagePermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            fileContentLauncher.launch("image/*")
            bottomSheet?.dismiss()
        } else {
            showPermissionDeniedDialog(requireActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    private val videoPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { granted ->
        if (granted) {
            fileContentLauncher.launch("video/*")
            bottomSheet?.dismiss()
        } else {
            showPermissionDeniedDialog(requireActivity(), arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE))
        }
    }

    /**
     * Non-null only between onViewCreated and onDestroyView. Reading binding outside that window
     * throws.
     */
    private var _binding: FragmentEntryNewBinding? = null
    internal val binding get() = _binding!!
    /**
     * attaches and attachElements grow and shrink together: the typed Attach feeds the publish
     * checks, and the raw JSON is what createEntry receives as links.
     */
    private val attaches = mutableListOf<Attach>()
    private val attachElements = mutableListOf<JsonElement>()

    /**
     * The new item asks attachesList to upload it once it reports itself added. updatePublishState
     * then re-evaluates whether the list is full and whether publishing is possible.
     */
    private fun addFileItem(file: File) {
        val item = FileItem(requireContext())
        item.fileAddedListener = (object : FileItem.FileAddedListener {
            override fun onFileAdded(fileItem: FileItem) {
                binding.attachesList.uploadItem(fileItem)
            }
        })
        item.setFileDetectingType(file)
        binding.attachesList.addItem(item)
        updatePublishState()
    }

    /**
     * Decides whether leaving asks for confirmation. Any single condition is enough, so a subsite
     * given as an argument alone already triggers the close dialog.
     */
    private fun hasPublishableContent(): Boolean =
        selectedSubsite != null || !binding.text.text.isNullOrEmpty() || binding.linkLayout.isVisible || binding.attachesList.getAttachesItems().isNotEmpty()

    /**
     * listOfNotNull drops the take-photo entry on devices without any camera, leaving two items.
     */
    internal fun buildImageMenuItems() = listOfNotNull(
        ActionTextListItem(
            ActionTextListItem.Data(
                textRes = R.string.attach_choose_file,
                onClick = { imagePermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE) }
            )
        ),
        if (requireContext().packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)) {
            ActionTextListItem(
                ActionTextListItem.Data(
                    textRes = R.string.attach_take_photo,
                    onClick = { cameraPermissionLauncher.launch(Manifest.permission.CAMERA) }
                )
            )
        } else {
            null
        },
        ActionTextListItem(
            ActionTextListItem.Data(
                textRes = R.string.attach_load_from_url,
                onClick = {
                    attachLinkImage()
                    bottomSheet?.dismiss()
                }
            )
        )
    )

    internal fun buildVideoMenuItems() = listOf(
        ActionTextListItem(
            ActionTextListItem.Data(
                textRes = R.string.attach_choose_file,
                onClick = { videoPermissionLauncher.launch(Manifest.permission.READ_EXTERNAL_STORAGE) }
            )
        ),
        ActionTextListItem(
            ActionTextListItem.Data(
                textRes = R.string.attach_load_from_url,
                onClick = {
                    attachLinkVideo()
                    bottomSheet?.dismiss()
                }
            )
        )
    )

    /**
     * Reads the link from the clipboard. An empty clipboard adds nothing and, unlike
     * attachLinkVideo, shows no message.
     */
    private fun attachLinkImage() {
        val copiedLink = ShareHelper.getClipboardText(requireContext())

        if (copiedLink.isNotEmpty()) {
            val item = FileItem(requireContext())
            item.fileAddedListener = (object : FileItem.FileAddedListener {
                override fun onFileAdded(fileItem: FileItem) {
                    binding.attachesList.uploadItem(fileItem)
                }
            })
            item.setLinkWithType(copiedLink, FileItem.FileType.LinkImage)
            binding.attachesList.addItem(item)
            updatePublishState()
        }
    }

    private fun attachLinkVideo() {
        val copiedLink = ShareHelper.getClipboardText(requireContext())
        if (copiedLink.isNotEmpty()) {
            val item = FileItem(requireContext())
            item.fileAddedListener = (object : FileItem.FileAddedListener {
                override fun onFileAdded(fileItem: FileItem) {
                    binding.attachesList.uploadItem(fileItem)
                }
            })
            item.setLinkWithType(copiedLink, FileItem.FileType.LinkVideo)
            binding.attachesList.addItem(item)
            updatePublishState()
        } else {
            toast(R.string.link_not_copied)
        }
    }

    /**
     * publishEntry does nothing while canPublish is false, which covers both missing content or
     * subsite and a request already in flight.
     */
    private fun publishEntry() {
        if (canPublish) {
            val hasText = binding.text.text.toString().isNotEmpty()
            val hasLinkAttaches = attaches.isNotEmpty()
            val hasItems = binding.attachesList.getAttachesItems().isNotEmpty()
            val isAllUploaded = binding.attachesList.isAllUploaded()

            when {
                // Empty text, no link attach and no file items means there is nothing to publish.
                !hasText && !hasLinkAttaches && !hasItems -> {
                    toast(R.string.error_entry_text_empty)
                }
                // Files alone can be published only after all of them have uploaded. Once text or
                // a link is present, pending uploads do not block, and only already uploaded
                // elements are sent.
                !hasText && !hasLinkAttaches && hasItems && !isAllUploaded -> {
                    toast(R.string.error_files_container_not_all_files_uploaded)
                }
                else -> {
                    setLoading(true)

                    // Links in the text become HTML anchors; the attached link itself is cut out
                    var editorText = binding.text.text.toString()
                    // Collects each distinct matched link once, in order of first appearance.
                    val matcher = RegExHelper.linkPattern.matcher(editorText)
                    val foundLinks = mutableListOf<String>()

                    while (matcher.find()) {
                        val url = matcher.group(0)
                        if (url != null && !foundLinks.contains(url)) {
                            foundLinks.add(url)
                        }
                    }

                    for (link in foundLinks) {
                        // The link shown in the link block (linkUrl) is cut from the text, and
                        // every other link is wrapped in an anchor. For example, with text "a L1 b
                        // L2" and linkUrl equal to L2, the result is "a <a href="L1">L1</a> b ".
                        // String.replace swaps every occurrence of a link, not only the first.
                        val replaceWithHtml = !editorText.contains(link) || link != linkUrl
                        editorText = editorText.replace(
                            link,
                            if (replaceWithHtml) "<a href=\"$link\">$link</a>" else "",
                            false
                        )
                    }

                    // subsiteId falls back to -1 when selectedSubsite is null. Files come from
                    // uploads that have finished, and links are the raw JSON gathered from
                    // extraction results.
                    writingEntryModel.createEntry(
                        text = editorText,
                        subsiteId = selectedSubsite?.id ?: -1,
                        files = binding.attachesList.getUploadedElements(),
                        links = attachElements
                    )
                }
            }
        }
    }

    /**
     * Written by setLoading and updatePublishState, and read by publishEntry and for the publish
     * label color.
     */
    private var canPublish = false

    /**
     * The canPublish value set on the next line is recomputed from content by updatePublishState
     * right after. The loading flag then keeps the publish button unclickable and the image and
     * video buttons disabled.
     */
    private fun setLoading(isLoading: Boolean) {
        canPublish = !isLoading

        binding.progress.isVisible = isLoading
        binding.text.isEnabled = !isLoading
        binding.addImageButton.isEnabled = !isLoading
        binding.addVideoButton.isEnabled = !isLoading
        binding.addLinkButton.isEnabled = !isLoading

        updatePublishState(isLoading)
    }

    /**
     * Set from the clipboard when the link button is tapped, before extraction finishes, so the
     * link block can show the URL while loading. It is cleared when the link is removed.
     */
    internal var linkUrl: String? = null
    private var selectedSubsite: SubsiteEditorPojo? = null

    /**
     * A single sheet instance is reused: later calls clear its old items before adding the new
     * list.
     */
    internal fun showBottomSheet(list: List<ActionTextListItem>) {
        if (bottomSheet == null) {
            bottomSheet = OsnovaBottomSheetDialogFragment()
        } else {
            bottomSheet?.clearItems()
        }

        list.forEach { bottomSheet?.addItem(it) }
        bottomSheet?.show(
            parentFragmentManager,
            bottomSheet?.tag + EntryNewFragment::class.java.canonicalName
        )
    }

    /**
     * Yes leaves the editor and discards everything; No only closes the dialog.
     */
    private fun showCloseDialog() {
        MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog).apply {
            setTitle(R.string.app_name)
            setMessage(R.string.message_editor_close)
            setPositiveButton(R.string.action_yes) { _, _ -> navigateBack() }
            setNegativeButton(R.string.action_no, null)
            show()
        }
    }

    /**
     * Returns early when the block is already in the requested state, so repeated calls do not
     * restart the animation.
     */
    private fun animateLinkBlock(show: Boolean) {
        if (show && binding.linkLayout.isVisible || !show && binding.linkLayout.isInvisible) return

        val linkAnimator = ObjectAnimator.ofFloat(
            binding.linkLayout,
            View.ALPHA,
            if (show) 0f else 1f,
            if (show) 1f else 0f
        ).apply { duration = 150 }

        // Used only when showing: the remove button grows from zero size and turns from 45 degrees
        // to upright.
        val linkRemoveButtonAnimator = ObjectAnimator.ofPropertyValuesHolder(
            binding.removeLinkButton,
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f),
            PropertyValuesHolder.ofFloat(View.ROTATION, 45f, 0f)
        ).apply { duration = 250 }

        // Showing plays the 150 ms fade first and the 250 ms button pop after it, about 400 ms in
        // total. Hiding plays only the fade.
        val animator = AnimatorSet()
        if (show) {
            animator.play(linkRemoveButtonAnimator).after(linkAnimator)
        } else {
            animator.play(linkAnimator)
        }
        animator.interpolator = LinearOutSlowInInterpolator()

        // On start of a show, the views are made visible at their animation start values so they
        // do not flash fully drawn for a frame. The _binding check guards against the view being
        // destroyed first.
        animator.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                if (_binding != null && show) {
                    binding.linkLayout.isVisible = true
                    binding.linkLayout.alpha = 0f

                    binding.removeLinkButton.isVisible = true
                    binding.removeLinkButton.scaleX = 0f
                    binding.removeLinkButton.scaleY = 0f
                    binding.removeLinkButton.rotation = 45f
                }
            }
            override fun onAnimationEnd(animator: Animator) { }
            override fun onAnimationCancel(animator: Animator) { }
            override fun onAnimationRepeat(animator: Animator) { }
        })

        // After a hide, the views become invisible and their alpha, scale and rotation are
        // restored to rest values, so the next show starts from a known state.
        val removeAnimator = object : Animator.AnimatorListener {
            override fun onAnimationEnd(animator: Animator) {
                if (_binding != null && !show) {
                    binding.linkLayout.isInvisible = true
                    binding.linkLayout.alpha = 1f

                    binding.removeLinkButton.isInvisible = true
                    binding.removeLinkButton.scaleX = 1f
                    binding.removeLinkButton.scaleY = 1f
                    binding.removeLinkButton.rotation = 0f
                }
            }
            override fun onAnimationCancel(animator: Animator) { }
            override fun onAnimationRepeat(animator: Animator) { }
            override fun onAnimationStart(animator: Animator) { }
        }
        animator.addListener(removeAnimator)

        animator.start()
    }

    private fun updateSubsiteView(subsite: SubsiteEditorPojo?) {
        if (subsite != null) {
            binding.subsiteName.text = subsite.name

            // Requests a 108 preview. A null or empty URL is replaced by a fixed string so Picasso
            // always gets a request, and any failure shows the same rectangle placeholder through
            // error().
            val url = LeonardoOsnova.previewUrl(108, subsite.avatarUrl)
            Picasso.get()
                .load(if (url.isNullOrEmpty()) "http://null" else url)
                .resize(
                    18.dipToPxInt(requireContext()),
                    18.dipToPxInt(requireContext())
                )
                .centerCrop()
                .transform(
                    RoundedTransformation(
                        color = ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_Stroke),
                        border = 1f.dipToPx(requireContext()),
                        radius = 2f.dipToPx(requireContext())
                    )
                )
                .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                .error(R.drawable.osnova_common_rectangle_placeholder)
                .into(binding.subsiteAvatar)
        } else {
            // With no subsite, the empty subsite cover is shown and subsiteName keeps its previous
            // text.
            binding.subsiteAvatar.setImageDrawable(
                ContextCompat.getDrawable(
                    requireContext(),
                    R.drawable.osnova_theme_cover_subsite_empty
                )
            )
        }
    }

    /**
     * Image and video buttons are disabled while loading or once attachesList is full. canPublish
     * needs a subsite and at least one of text, file items or a link attach. For example, a chosen
     * subsite, empty text and one file item gives true. The label color follows canPublish only,
     * not loading.
     */
    private fun updatePublishState(loading: Boolean = false) {
        binding.addImageButton.isEnabled = !loading && !binding.attachesList.isFull()
        binding.addVideoButton.isEnabled = !loading && !binding.attachesList.isFull()

        val hasText = !binding.text.text.isNullOrEmpty()
        val hasAttachesItems = !binding.attachesList.getAttachesItems().isNullOrEmpty()
        val hasAttaches = attaches.isNotEmpty()

        canPublish = selectedSubsite != null && (hasText || hasAttachesItems || hasAttaches)

        binding.publishButton.isClickable = canPublish && !loading
        binding.publishButtonText.setTextColor(
            ContextCompat.getColor(
                requireContext(),
                if (canPublish) R.color.osnova_theme_skins_ButtonPrimaryDefault
                else R.color.osnova_theme_skins_TextSecondaryDefault
            )
        )
    }

    /**
     * Returns true when the back press is consumed by showing the confirmation dialog.
     */
    override fun onBackPressed(): Boolean {
        if (hasPublishableContent()) {
            showCloseDialog()
        } else {
            return super.onBackPressed()
        }
        return true
    }

    /**
     * Uploads are cancelled before the binding is dropped, because attachesList is reachable only
     * through it.
     */
    override fun onDestroyView() {
        binding.attachesList.cancelUploads()
        _binding = null

        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        _binding = FragmentEntryNewBinding.bind(view)

        // The root's bottom margin equals the system bar bottom inset, minus 46 dp while the
        // keyboard is hidden. For example, a 126 px inset at density 3 minus 138 px gives a margin
        // of -12 px. With the keyboard shown, the margin is the full inset.
        binding.root.setWindowInsetsListener { view, windowInsets ->
            val isKeyboardVisible = view.isImeVisible(windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom)
            (view.layoutParams as ViewGroup.MarginLayoutParams).bottomMargin =
                windowInsets.getInsets(WindowInsetsCompat.Type.systemBars()).bottom - if (isKeyboardVisible) 0 else 46.dipToPxInt(requireContext())
            windowInsets
        }

        // The top margin comes from the platform status_bar_height dimen, looked up by name, or 0
        // if it is not found. The insets are passed on unchanged.
        binding.toolbar.setWindowInsetsListener { view, windowInsets ->
            val params = view.layoutParams as ViewGroup.MarginLayoutParams
            val context = requireContext()
            val statusBarHeightId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            params.topMargin =
                if (statusBarHeightId > 0) context.resources.getDimensionPixelSize(statusBarHeightId) else 0
            windowInsets
        }

        binding.toolbar.setNavigationIconClickListener {
            binding.root.hideKeyboard()

            if (hasPublishableContent()) {
                showCloseDialog()
            } else {
                navigateBack()
            }
        }
        (requireActivity() as Main).getBottomNavBar().isGone = true

        // For a banned subsite, the ban text is shown with its highlight in bold and links shared
        // on tap. The method then returns, so no observers, buttons or publish handling are wired.
        val bannedInfo = Auth.instance.getSubsite()?.bannedInfo
        if (bannedInfo?.text.isNullOrEmpty().not()) {
            binding.blockedText.isVisible = true
            binding.blockedText.setMarkdownText(bannedInfo?.text, true)
            binding.blockedText.markdownDelegateClickListener = (object : OsnovaTextView.MarkdownDelegateClickListener {
                override fun onLinkClick(url: String, type: OsnovaTextView.LinkType) {
                    ShareHelper.shareText(requireContext(), url)
                }
            })

            val highlight = bannedInfo?.highlight
            if (highlight != null) {
                binding.blockedText.setBoldSpan(
                    binding.blockedText.text.indexOf(highlight),
                    binding.blockedText.text.indexOf(highlight) + highlight.length
                )
            }

            return
        }


        // The argument subsite is applied only after the ban check.
        selectedSubsite = subsite

        bindViewModel(writingEntryModel)

        // After a successful publish, the new entry opens and the editor closes.
        writingEntryModel.createdEntry.observe(viewLifecycleOwner) { id ->
            AppLinksActivity.openEntry(requireContext(), id)
            navigateBack()
        }

        writingEntryModel.loading.observe(viewLifecycleOwner) { setLoading(it) }

        // Image and video results are turned into file attaches built from the clipboard text.
        // performClick then runs whatever remove listener an earlier result installed, hiding the
        // link block.
        writingEntryModel.extractedLink.observe(viewLifecycleOwner) { link ->
            val state = link.linkState
            val attach = link.attach
            val attachRaw = link.attachRaw

            when (attach?.type) {
                "video" -> {
                    attachLinkVideo()
                    binding.removeLinkButton.performClick()
                }
                "image" -> {
                    attachLinkImage()
                    binding.removeLinkButton.performClick()
                }
                else -> {
                    // This listener captures the current result's attach and attachRaw, so removal
                    // drops exactly the objects added for it.
                    binding.removeLinkButton.setOnClickListener {
                        animateLinkBlock(false)
                        linkUrl = null
                        attaches.remove(attach)
                        attachElements.remove(attachRaw)
                        updatePublishState()
                    }

                    animateLinkBlock(true)

                    // While loading, attach is usually null, so the clipboard URL and loading
                    // strings fill the block.
                    val linkUrl = attach?.link?.url ?: this.linkUrl
                    val linkTitle = attach?.link?.title ?: getString(R.string.attach_link_loading)
                    val linkDescription = attach?.link?.description ?: getString(R.string.attach_summary_loading)
                    val linkImage = attach?.link?.imageUrl

                    val block = Embeds.DBBlockLink(
                        url = linkUrl,
                        title = linkTitle,
                        description = linkDescription,
                        domain = null,
                        thumb = null
                    )

                    // LOADING shows the placeholder block with an image spinner. NORMAL stores the
                    // attach and its JSON only when attach is non-null, then refreshes publish
                    // state. ERROR shows error texts and stores nothing.
                    when (state) {
                        LinkExtractUseCase.LinkState.LOADING -> {
                            binding.linkBlock.setData(LinkBlockView.Data(block))
                            binding.linkBlock.setImageLoading(true)
                        }
                        LinkExtractUseCase.LinkState.NORMAL -> {
                            attach?.let {
                                binding.linkBlock.setData(LinkBlockView.Data(block, false, linkImage))
                                binding.linkBlock.setImageLoading(false)

                                attaches.add(it)
                                attachRaw?.let(attachElements::add)

                                updatePublishState()
                            }
                        }
                        LinkExtractUseCase.LinkState.ERROR -> {
                            val errorBlock = Embeds.DBBlockLink(
                                url = linkUrl,
                                title = getString(R.string.error_attach_link_loading),
                                description = getString(R.string.error_attach_summary_loading),
                                domain = null,
                                thumb = null
                            )
                            binding.linkBlock.setData(LinkBlockView.Data(errorBlock))
                            binding.linkBlock.setImageLoading(false)
                        }
                    }
                }
            }
        }

        // A null subsite still produces a non-null SubsiteEditorPojo with id 0, which counts as
        // selected in updatePublishState.
        selectShareViewModel.selectedSubsite.observe(
            viewLifecycleOwner,
            EventObserver { subsite ->
                selectedSubsite = SubsiteEditorPojo(subsite?.id ?: 0, subsite?.name, subsite?.avatarUuid)
                updateSubsiteView(selectedSubsite)
                updatePublishState()
            }
        )

        updateSubsiteView(selectedSubsite)

        binding.publishButton.setOnClickListener { publishEntry() }
        // Tapping the empty area below the editor focuses it and opens the keyboard.
        binding.spaceView.setOnClickListener { binding.text.showKeyboard() }

        // A long click opens the link in Chrome Custom Tabs, and a plain click shares it.
        binding.linkBlock.listener = (object : LinkBlockView.Listener {
            override fun onLinkLongClick(link: String) {
                openLink(requireActivity(), link, LinkAction.CHROME_CUSTOM_TABS)
            }

            override fun onLinkClick(link: String) {
                ShareHelper.shareText(requireContext(), link)
            }
        })

        binding.addImageButton.apply {
            isVisible = true
            setOnClickListener {
                hideKeyboard()
                showBottomSheet(buildImageMenuItems())
            }
            setIcon(R.drawable.osnova_theme_ic_attach_image)
        }

        binding.addVideoButton.apply {
            isVisible = true
            setOnClickListener {
                hideKeyboard()
                showBottomSheet(buildVideoMenuItems())
            }
            setIcon(R.drawable.osnova_theme_ic_attach_video)
        }

        binding.addLinkButton.apply {
            isVisible = true
            setOnClickListener {
                hideKeyboard()
                val copiedLink = ShareHelper.getClipboardText(requireContext())
                if (copiedLink.isNotEmpty()) {
                    linkUrl = copiedLink
                    writingEntryModel.extractLink(copiedLink)
                } else {
                    toast(R.string.link_not_copied)
                }
            }
            setIcon(R.drawable.osnova_theme_ic_attach_link)
        }

        binding.publishButton.isVisible = true

        // Gives the remove button a 28 by 28 dp size.
        binding.removeLinkButton.buildRemoveButton(
            28.dipToPxInt(requireContext()),
            28.dipToPxInt(requireContext())
        )

        binding.attachesList.fileItemClickListener = (
            object : FileItem.Listener {
                override fun onLinkOpen(link: String) {
                    openLink(requireActivity(), link, LinkAction.CHROME_CUSTOM_TABS)
                }

                override fun onLinkClick(link: String) {
                    ShareHelper.shareText(requireContext(), link)
                }

                // The item is removed by uuid, and publish state is recomputed, since this may
                // have been the last content or freed a slot.
                override fun onRemoveClick(item: FileItem, uuid: String) {
                    binding.attachesList.removeItemByUuid(uuid)
                    updatePublishState()
                }
            }
        )

        updatePublishState()

        binding.subsiteSelector.isVisible = true
        binding.subsiteSelector.setOnClickListener {
            binding.text.hideKeyboard()

            // The list opens with the current subsite marked, or 0 when none is selected. The
            // chosen subsite comes back through selectShareViewModel.
            showFragment(
                SubsitesByTagFragment.newInstance(
                    titleRes = R.string.subsites,
                    subsitesRepoTag = RepoTags.mainTag(),
                    apiFromSection = 3,
                    isSubscriptionEnabled = true,
                    isSettingsEnabled = true,
                    isSearchByButtonClick = true,
                    subsiteSelectedId = selectedSubsite?.id ?: 0
                ),
                null,
                false
            )
        }

        binding.text.isVisible = true
        // Every text change recomputes publish state, so the button reacts as soon as the first
        // character is typed or the last is deleted.
        binding.text.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(editable: Editable?) { }
            override fun beforeTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) { }
            override fun onTextChanged(seq: CharSequence?, start: Int, before: Int, count: Int) {
                updatePublishState()
            }
        })

        // Prefills two empty lines, a line of ten dashes and the passed text, then moves the
        // cursor to the start after a 100 ms delay, so typing lands above the separator.
        if (subText.isNullOrEmpty().not()) {
            binding.text.setText("\n\n" + "—".repeat(10) + "\n$subText")

            viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                delay(100)
                binding.text.setSelection(0)
            }
        }

        // performClick sends these through the same paths as user taps, including hiding the
        // keyboard. Value 3 reads the clipboard at once.
        when (openAttach) {
            1 -> binding.addImageButton.performClick()
            2 -> binding.addVideoButton.performClick()
            3 -> binding.addLinkButton.performClick()
            else -> {
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    delay(100)
                    binding.text.showKeyboard()
                }
            }
        }
    }

    companion object {
        /**
         * The bundle keys must match the property names read by argumentDelegate, which is why
         * cleanText is stored under "subText".
         */
        fun newInstance(
            subsite: SubsiteEditorPojo? = null,
            openAttach: Int? = null,
            cleanText: String? = null
        ) = EntryNewFragment().apply {
            arguments = bundleOf(
                "subsite" to subsite,
                "openAttach" to openAttach,
                "subText" to cleanText
            )
        }
    }
}
