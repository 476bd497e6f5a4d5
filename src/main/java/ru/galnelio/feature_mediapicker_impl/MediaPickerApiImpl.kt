/*
 * Opens the picker bottom sheet through a fragment manager under a fixed tag. Later calls find
 * that same sheet by the tag to replace its listener.
 */
package ru.galnelio.feature_mediapicker_impl

import androidx.fragment.app.FragmentManager
import ru.galnelio.feature_mediapicker.MediaPickerApi
import ru.galnelio.feature_mediapicker.MediaPickerListener
import ru.galnelio.feature_mediapicker.MediaPickerProvider

class MediaPickerApiImpl(private val provider: MediaPickerProvider) : MediaPickerApi {

    /**
     * show and setListener both use this tag, so the lookup finds only sheets opened through show.
     */
    private val fragmentTag = MediaPickerBottomSheetDialogFragment::class.java.canonicalName

    override fun show(fragmentManager: FragmentManager, listener: MediaPickerListener) {
        MediaPickerBottomSheetDialogFragment(provider).run {
            this.listener = listener
            show(fragmentManager, fragmentTag)
        }
    }

    /**
     * Does nothing when no fragment has the tag or that fragment is of another type.
     */
    override fun setListener(fragmentManager: FragmentManager, listener: MediaPickerListener) {
        (fragmentManager.findFragmentByTag(fragmentTag) as? MediaPickerBottomSheetDialogFragment)
            ?.listener = listener
    }
}
