/*
 * Adjusts a dialog's look once it is shown, choosing the adjustment by the integer branch given at
 * construction. The alert branches recolour the standard buttons using a colour resolved through a
 * context taken from the owner. The bottom-sheet branch sets the sheet's collapsed and full
 * heights. In branch 2 the roles of the two constructor arguments are swapped: target is the
 * fragment and owner is the dialog, while every other branch expects the dialog in target. A
 * mismatched pairing throws on the cast.
 */
package dialoglisteners

import android.content.DialogInterface
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatDialog
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_mediapicker_impl.MediaPickerBottomSheetDialogFragment
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.mvvm.preference.account.PreferencesAccountFragment
import ru.galnelio.osnova.mvvm.preference.accountdelete.PreferencesAccountDeleteFragment

class DialogShowListener(private val branch: Int, private val target: Any, private val owner: Any) : DialogInterface.OnShowListener {
    override fun onShow(di: DialogInterface) {
        when (branch) {
            0 -> {
                val dialog = target as AlertDialog
                val fragment = owner as PreferencesAccountFragment
                // -1 and -2 are the DialogInterface positive and negative button ids, so both
                // standard buttons get the same primary colour.
                val positiveButton = dialog.getButton(-1)
                positiveButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.osnova_theme_skins_ButtonPrimaryDefault))
                val negativeButton = dialog.getButton(-2)
                negativeButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.osnova_theme_skins_ButtonPrimaryDefault))
            }

            1 -> {
                val dialog = target as AlertDialog
                val fragment = owner as PreferencesAccountDeleteFragment
                val positiveButton = dialog.getButton(-1)
                positiveButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.osnova_theme_skins_ButtonPrimaryDefault))
                val negativeButton = dialog.getButton(-2)
                negativeButton.setTextColor(ContextCompat.getColor(fragment.requireContext(), R.color.osnova_theme_skins_ButtonPrimaryDefault))
            }

            2 -> {
                val fragment = target as MediaPickerBottomSheetDialogFragment
                val dialog = owner as AppCompatDialog
                // The sheet container may be absent from the dialog's views, so the lookup can
                // return null and all sizing is skipped.
                val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
                bottomSheet?.let { sheet ->
                    val behavior = BottomSheetBehavior.from(sheet)
                    // The dimension resource gives the visible height in the collapsed state, and
                    // toInt truncates any fractional pixels.
                    behavior.peekHeight = fragment.resources.getDimension(R.dimen.osnova_theme_media_picker_height).toInt()
                    behavior.state = 4 // STATE_COLLAPSED
                    val params = sheet.layoutParams as ViewGroup.LayoutParams
                    // The full height is the screen height plus the fragment's flags and counter
                    // values. With heightPixels 2400 and those two summing to 0, the sheet is 2400
                    // px tall, while the peek height keeps the collapsed part shorter.
                    params.height = fragment.requireContext().resources.displayMetrics.heightPixels + fragment.flags + fragment.counter

                    // Assigning layoutParams back makes the view request a new layout, so the
                    // changed height takes effect.
                    sheet.layoutParams = params
                }
            }

            else -> {
                // In this branch the positive button takes the ButtonPrimaryNegative colour and
                // the negative button the default primary colour, which is the reverse of the
                // pattern above.
                val dialog = target as AlertDialog
                val dialogs = owner as MessengerChatFragment.Dialogs
                val negativeButton = dialog.getButton(-2)
                negativeButton.setTextColor(ContextCompat.getColor(dialogs.activity, R.color.osnova_theme_skins_ButtonPrimaryDefault))
                val positiveButton = dialog.getButton(-1)
                positiveButton.setTextColor(ContextCompat.getColor(dialogs.activity, R.color.osnova_theme_skins_ButtonPrimaryNegative))
            }
        }
    }
}
