/*
 * Shows a CustomSnackbar attached to the host activity's window decor view, optionally anchored to
 * a view looked up by id anywhere in that window. The second function only fixes the duration to
 * Short and passes everything else through unchanged.
 */
package ru.galnelio.core_common.view.snackbar.ktx

import android.view.View
import androidx.annotation.IdRes
import androidx.annotation.MainThread
import androidx.fragment.app.Fragment
import ru.galnelio.core_common.view.snackbar.CustomSnackbar
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement

@MainThread
fun Fragment.showSnackbar(
    items: List<SnackbarElement<*>>,
    duration: CustomSnackbarDuration,
    @IdRes anchorId: Int?
) {
    // If the fragment has no activity or the activity has no window, the chain stops at null and
    // nothing is shown, without any error.
    activity
        ?.window
        ?.decorView
        ?.let { decorView ->
            CustomSnackbar.make(
                view = decorView,
                duration = duration,
                elements = items
            ).apply {
                // A non-null anchorId that matches no view of the window throws
                // IllegalArgumentException instead of showing the snackbar unanchored.
                anchorId?.let {
                    decorView.findViewById<View>(it)?.also { anchorView ->
                        setAnchorView(anchorView)
                    } ?: throw IllegalArgumentException("Unable to find anchor view with id: $it")
                }
            }.show()
        }
}

/**
 * The anchor rule of showSnackbar applies here unchanged, including the exception for an id that
 * matches no view.
 */
@MainThread
fun Fragment.showSnackbarWithDefaultDuration(
    items: List<SnackbarElement<*>>,
    @IdRes anchorId: Int?
) = showSnackbar(
    items = items,
    duration = CustomSnackbarDuration.Short,
    anchorId = anchorId
)
