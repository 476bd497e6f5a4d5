/*
 * Wires a SubsiteFragment to its view model so that each gallery item the model emits opens
 * GalleryActivity, collecting only while the fragment's view is started.
 */
package ru.galnelio.osnova.delegate.avatarCoverOpener.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteViewModel
import ru.galnelio.osnova.view.activity.GalleryActivity

// Opens avatar/cover gallery items emitted by the view model while the view is at least started.
fun SubsiteFragment.setupFragmentAvatarCoverOpenerDelegate(viewModel: SubsiteViewModel) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Cancels collection when the view drops below STARTED and restarts it on each return, so
        // no gallery is launched while stopped.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            launch {
                viewModel.galleryItems.collect(this@setupFragmentAvatarCoverOpenerDelegate::openInGallery)
            }
        }
    }
}

private fun Fragment.openInGallery(item: GalleryActivity.GalleryItem) {
    GalleryActivity.start(requireContext(), item)
}
