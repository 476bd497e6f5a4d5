/*
 * Opens a share bottom sheet as a compose overlay for each state and callbacks pair the delegate
 * emits, with the overlay's onDismiss closing it.
 */
package ru.galnelio.osnova.delegate.postShareMenu.ktx

import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.launch
import ru.galnelio.core_common.compose.ktx.showComposeOverlay
import ru.galnelio.feature_post_menus.shareBottomSheet.ShareBottomSheet
import ru.galnelio.osnova.delegate.postShareMenu.PostShareMenuDelegate

@OptIn(ExperimentalMaterial3Api::class)
fun Fragment.setupPostShareMenuDelegate(postShareMenuDelegate: PostShareMenuDelegate) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection runs only while the view is at least STARTED and restarts on return, so no
        // sheet opens while the fragment is stopped.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            postShareMenuDelegate.events.collect { (state, callbacks) ->
                // Show the share bottom sheet as a compose overlay over the fragment
                showComposeOverlay { onDismiss ->
                    ShareBottomSheet(
                        sheetState = rememberModalBottomSheetState(),
                        visible = true,
                        state = state,
                        callbacks = callbacks,
                        onDismissRequest = onDismiss
                    )
                }
            }
        }
    }
}
