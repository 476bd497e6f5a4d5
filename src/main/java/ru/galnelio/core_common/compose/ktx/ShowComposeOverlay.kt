package ru.galnelio.core_common.compose.ktx

import android.view.ViewGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment

/**
 * Lays a ComposeView with [content] over the activity's content; the onDismiss handed to [content]
 * takes it away again.
 */
fun Fragment.showComposeOverlay(content: @Composable (onDismiss: () -> Unit) -> Unit) {
    val parent = requireActivity().findViewById<ViewGroup>(android.R.id.content)
    val composeView = ComposeView(requireContext())
    composeView.setContent { content { parent.removeView(composeView) } }
    parent.addView(composeView)
}
