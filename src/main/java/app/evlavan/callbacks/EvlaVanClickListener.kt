/*
 * Routes a view click in the info fragment to one of three actions picked by kind. Kind 0 opens
 * the comment access sheet as an overlay, and kind 1 forwards back navigation to the view model.
 * Any other value asks the view model to update the subsite info, then removes focus from both
 * text fields and hides the keyboard.
 */
package app.evlavan.callbacks

import android.view.View
import ru.galnelio.core_common.compose.ktx.showComposeOverlay
import ru.galnelio.core_utils.view.ktx.hideKeyboard
import ru.galnelio.osnova.mvvm.evlaVanInfo.EvlaVanInfoFragment
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessSheet

class EvlaVanClickListener(
    private val fragment: EvlaVanInfoFragment,
    private val kind: Int
) : (View) -> Unit {
    override fun invoke(view: View) {
        when (kind) {
            0 -> {
                // The overlay shows the comment access state as it is at click time
                val state = fragment.getViewModel().commentAccessFlow.value
                val callbacks = fragment.commentAccessCallback
                fragment.showComposeOverlay {
                    CommentAccessSheet(state = state, callbacks = callbacks)
                }
            }
            1 -> fragment.getViewModel().onBackClicked()
            else -> {
                // The update is requested before focus is cleared, so it runs even if hiding the
                // keyboard fails.
                fragment.getViewModel().updateSubsiteInfo()
                with(fragment.binding) {
                    nameEditText.clearFocus()
                    descriptionEditText.clearFocus()
                    root.hideKeyboard()
                }
            }
        }
    }
}
