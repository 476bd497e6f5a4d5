/*
 * Routes a dialog click to one action chosen by the integer branch fixed at construction, and
 * casts the untyped payload to the type that branch expects. Branches 0 to 5 run their action and
 * then dismiss the dialog. Any other branch only records the clicked index. The caller must pair
 * each branch with a payload of the matching type, or the cast throws ClassCastException when the
 * click arrives.
 */
package dialoglisteners

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.fragment.MessengerChatFragment
import ru.galnelio.osnova.mvvm.fragment.BottomMenuConfirmCallback
import ru.galnelio.osnova.mvvm.preference.accountdelete.FreezeUserDialogListener
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment

class DialogClickListener(private val payload: Any, private val branch: Int) : DialogInterface.OnClickListener {
    override fun onClick(di: DialogInterface, which: Int) {
        when (branch) {
            0 -> {
                (payload as () -> Unit)()
                di.dismiss()
            }

            1 -> {
                (payload as FreezeUserDialogListener).invoke(di)
                di.dismiss()
            }

            2 -> {
                (payload as PreferencesDevFragment).viewModel.dropTables()
                payload.viewModel.showSnackbarMessage("Выбранные таблицы очищены", false)
                di.dismiss()
            }

            3 -> {
                val fragment = payload as MessengerChatFragment
                val resources = fragment.resources
                val values = resources.getIntArray(R.array.report_values)
                // Here which is the tapped list index. An index past the end of report_values
                // gives null, so no report is sent, but the dialog is still dismissed.
                values.getOrNull(which)?.let { value ->
                    fragment.viewModel.sendReport(value)
                }
                di.dismiss()
            }

            4 -> {
                val callback = payload as MessengerChatFragment.Dialogs.SimpleCallback
                callback.onConfirm()
                di.dismiss()
            }

            5 -> {
                val callback = payload as BottomMenuConfirmCallback
                callback.onConfirm()
                di.dismiss()
            }

            // stores the chosen item index without closing the dialog
            else -> (payload as Ref.IntRef).element = which
        }
    }
}
