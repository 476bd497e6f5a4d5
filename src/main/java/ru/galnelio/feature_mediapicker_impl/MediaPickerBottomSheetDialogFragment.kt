/*
 * Shows a bottom-sheet grid of media items from a MediaPickerProvider, filtered by the chosen
 * folder. The provider given to the constructor is stored in the view model in onViewCreated, and
 * onStart asks it to refresh. Two coroutines collect its item and folder flows while the view is
 * started. The latest items are kept in mediaItems, so refreshFolderItems can filter again without
 * new data, and the camera tile is added only in the all-files view. The binding is valid only
 * between onCreateView and onDestroyView.
 */
package ru.galnelio.feature_mediapicker_impl

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowCompat
import androidx.core.view.children
import androidx.core.view.updateLayoutParams
import androidx.core.view.updatePadding
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.GridLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.BaseBSDF
import ru.galnelio.core_recyclerview.adapter.SimpleListAdapter
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.feature_mediapicker.MediaFolder
import ru.galnelio.feature_mediapicker.MediaItem
import ru.galnelio.feature_mediapicker.MediaPickerListener
import ru.galnelio.feature_mediapicker.MediaPickerProvider
import ru.galnelio.feature_mediapicker_impl.databinding.DialogFragmentMediaPickerBinding
import ru.galnelio.feature_mediapicker_impl.listitem.MediaPickerCameraListItem
import ru.galnelio.feature_mediapicker_impl.listitem.MediaPickerListItem
import com.google.android.material.R as MaterialR

class MediaPickerBottomSheetDialogFragment(
    private val provider: MediaPickerProvider? = null
) : BaseBSDF() {

    companion object {
        /**
         * These two folders have negative ids. The item collector does not filter by bucketId for
         * allFilesFolder; it checks for this folder directly instead.
         */
        val allFilesFolder = MediaFolder(
            id = -1,
            folderResId = R.string.media_picker_all_files_title
        )
        val nativeGalleryFolder = MediaFolder(
            id = -2,
            folderResId = R.string.media_picker_native_gallery_title
        )
    }

    /**
     * Number of columns passed to the GridLayoutManager.
     */
    private val spanCount = 3

    var listener: MediaPickerListener? = null
    var binding: DialogFragmentMediaPickerBinding? = null
    /**
     * viewModels() keeps this view model across configuration changes, so the provider stored in
     * it outlives a recreated fragment instance.
     */
    private val viewModel: MediaPickerViewModel by viewModels()
    /**
     * Built on first access in onViewCreated; callers read it through .value.
     */
    val adapter = lazy {
        SimpleListAdapter()
    }
    /**
     * Created once per fragment and placed after the media items, only in the all-files view.
     */
    internal val cameraItem = MediaPickerCameraListItem(
        BottomSheetInsetsListener(this)
    )

    /**
     * Holds the last list emitted by the provider, so a folder change can filter it without
     * waiting for a new emission.
     */
    var mediaItems: List<MediaItem> = emptyList()
    var folders: List<MediaFolder> = emptyList()
    var selectedFolder = allFilesFolder
    var flags = 0
    var counter = 0

    override fun getTheme(): Int = R.style.osnova_theme_MediaPickerBottomSheetDialogDayNight

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = object : BottomSheetDialog(requireContext(), theme) {
            override fun onAttachedToWindow() {
                super.onAttachedToWindow()
                // Turns off decor fitting, so system-bar insets reach the listener below and are
                // handled by hand.
                window?.let { window -> WindowCompat.setDecorFitsSystemWindows(window, false) }
                findViewById<View>(MaterialR.id.container)?.let { container ->
                    container.fitsSystemWindows = false
                    // Pads only the top by the status-bar inset and sets bottom to 0, so the sheet
                    // reaches the bottom edge. The insets are returned as they came, so child
                    // views still receive them.
                    ViewCompat.setOnApplyWindowInsetsListener(container) { _, insets ->
                        container.updatePadding(
                            top = insets.systemWindowInsetTop,
                            bottom = 0,
                        )
                        insets
                    }
                }
                findViewById<View>(MaterialR.id.coordinator)?.let { coordinator ->
                    coordinator.fitsSystemWindows = false
                }
            }
        }.apply {
            dismissWithAnimation = true
            setOnShowListener {
                val coordinator = findViewById<CoordinatorLayout>(MaterialR.id.coordinator)
                    ?: return@setOnShowListener

                // Getting sheet behaviour
                val sheetFromCoordinator = coordinator.children.first { it is FrameLayout }
                val sheet = sheetFromCoordinator as FrameLayout
                val behavior = BottomSheetBehavior.from(sheet)

                // Setting max height
                val screenHeight = context.resources.displayMetrics.heightPixels
                // Lets the sheet grow to the full display height; with a 2340 px display,
                // maxHeight is 2340.
                behavior.maxHeight = screenHeight
            }
        }

        setCancelable(true)
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return DialogFragmentMediaPickerBinding.inflate(layoutInflater, container, false).run {
            this@MediaPickerBottomSheetDialogFragment.binding = this
            root
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onStart() {
        super.onStart()

        // Runs each time the dialog is started; if no provider is set, nothing is refreshed.
        viewModel.provider?.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is overwritten only when a provider was passed in. A fragment recreated
        // with the default null argument keeps the provider it had before.
        provider?.let { viewModel.provider = it }

        binding!!.list.apply {
            adapter = this@MediaPickerBottomSheetDialogFragment.adapter.value
            layoutManager = GridLayoutManager(requireContext(), spanCount)
        }

        ViewCompat.setOnApplyWindowInsetsListener(view, BottomSheetInsetsListener(this))

        binding!!.shadowCardView.updateLayoutParams<ViewGroup.LayoutParams> {
            // Screen width plus 10 dp; at 1080 px width and a density of 3, the width is 1080 + 30
            // = 1110 px.
            width = view.context.resources.displayMetrics.widthPixels + 10.dpToPxInt(view.context)
        }

        // Indices 0 and 1 tell the shared click listener which header button was pressed.
        binding!!.mediaPickerHeader.closeCardView.setOnClickListener(MediaPickerMenuClickListener(this, 0))
        binding!!.mediaPickerHeader.folderCardView.setOnClickListener(MediaPickerMenuClickListener(this, 1))

        // Collecting items from media provider
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and starts again on return, so
            // updates are not applied to a hidden sheet.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // collectLatest cancels the handling of an older emission when a newer one
                    // arrives.
                    viewModel.provider?.mediaItems?.collectLatest { items ->
                        mediaItems = items
                        if (selectedFolder == allFilesFolder) {
                            val listItems = createListItems(mediaItems)
                            adapter.value.submitList(listItems + listOf(cameraItem))
                        } else {
                            refreshFolderItems()
                        }
                    }
                }
                launch {
                    viewModel.provider?.mediaFolders?.collectLatest { items ->
                        folders = items
                    }
                }
            }
        }
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // Resets the folder on every show, so a reused instance opens on all files.
        selectedFolder = allFilesFolder
        super.show(manager, tag)
    }

    fun refreshFolderItems() {
        // Keeps only the items whose bucketId equals the folder id; the camera tile is not added
        // here.
        adapter.value.submitList(createListItems(mediaItems.filter { it.bucketId == selectedFolder.id }))
    }

    internal fun createListItems(items: List<MediaItem>): List<MediaPickerListItem> {
        // Each row gets its own BottomSheetInsetsListener bound to this fragment.
        return items.map { item ->
            MediaPickerListItem(
                MediaPickerListItem.Data(item),
                BottomSheetInsetsListener(this@MediaPickerBottomSheetDialogFragment)
            )
        }
    }

}
