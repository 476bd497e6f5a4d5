/*
 * Builds a folder list for a popup menu over the picker sheet, with a RecyclerView adapter that
 * shows each folder's title and sends taps back to the sheet fragment, reached through the insets
 * listener. Tapping the all-files folder reloads the fragment's full item list with the camera
 * item. The native-gallery folder hands off to the listener and closes the sheet. Any other folder
 * becomes the selected folder and triggers a per-folder refresh. After every tap the popup window,
 * if set, is dismissed.
 */
package ru.galnelio.feature_mediapicker_impl

import android.graphics.Point
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.PopupWindow
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.feature_mediapicker.MediaFolder
import ru.galnelio.feature_mediapicker_impl.databinding.ListitemMediaPickerMenuBinding

class MediaPickerFolderMenu(
    private val anchorView: View,
    point: Point,
    folders: ArrayList<MediaFolder>,
    private val sheetListener: BottomSheetInsetsListener
) {

    inner class MenuAdapter(
        private val folders: ArrayList<MediaFolder>
    ) : RecyclerView.Adapter<MenuAdapter.ViewHolder>() {
        inner class ViewHolder(
            private val binding: ListitemMediaPickerMenuBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            fun bind(folder: MediaFolder) {
                binding.textView.run {
                    // Folder title with its first letter capitalized
                    text = when (val resId = folder.folderResId) {
                        // The resource id wins over folderName. With neither set, the text is
                        // null.
                        null -> folder.folderName
                        else -> context.getString(resId)
                    }?.replaceFirstChar { it.uppercase() }
                    // Each bind replaces the click handler, so a recycled holder acts on its newly
                    // bound folder.
                    setOnClickListener { handleFolderClick(this@MediaPickerFolderMenu, folder, this) }
                }
            }
        }

        override fun getItemCount(): Int = folders.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
            return ViewHolder(
                ListitemMediaPickerMenuBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        }

        override fun onBindViewHolder(holder: ViewHolder, position: Int) {
            holder.bind(folders[position])
        }
    }

    /**
     * These three start as null. handleFolderClick dismisses popupWindow only when it has been
     * assigned.
     */
    var container: FrameLayout? = null
    var popupWindow: PopupWindow? = null
    var adapter: MenuAdapter? = null

    companion object {
        /**
         * Takes the menu explicitly and reaches the fragment only through the menu's
         * sheetListener.
         */
        private fun handleFolderClick(
            menu: MediaPickerFolderMenu,
            folder: MediaFolder,
            it: View
        ) {
            val f = menu.sheetListener.fragment
            val folderName = when (val resId = folder.folderResId) {
                null -> folder.folderName
                else -> f.requireContext().getString(resId)
            }

            // when compares with equals. Because MediaFolder is a data class, any folder with the
            // same id, name and resource id matches these special folders.
            when (folder) {
                MediaPickerBottomSheetDialogFragment.allFilesFolder -> {
                    f.selectedFolder = folder

                    val binding = f.binding!!
                    binding.mediaPickerHeader.title.text = folderName

                    val items = f.createListItems(f.mediaItems)
                    // The camera item is always appended after the items built from the fragment's
                    // mediaItems.
                    f.adapter.value.submitList(items + listOf(f.cameraItem))
                }
                MediaPickerBottomSheetDialogFragment.nativeGalleryFolder -> {
                    // Unlike the other branches, this one leaves selectedFolder and the header
                    // title unchanged.
                    f.listener?.onGalleryOpen()
                    f.dismiss()
                }
                else -> {
                    f.selectedFolder = folder

                    val binding = f.binding!!
                    binding.mediaPickerHeader.title.text = folderName

                    // selectedFolder and the header title are updated before refreshFolderItems is
                    // called.
                    f.refreshFolderItems()
                }
            }

            // Runs after all three branches, including after the gallery branch has dismissed the
            // sheet.
            menu.popupWindow?.dismiss()
        }
    }
}
