/*
 * Sends a comment report when the report dialog is confirmed. The chosen index is read from the
 * shared ref at click time, so the latest value written to it is used.
 */
package app.ui.clicks

import android.content.DialogInterface

import kotlin.jvm.internal.Ref

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment

class ReportDialogListener(
    private val fragment: EntryFragment,
    private val selected: Ref.IntRef,
    private val targetId: Long,
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val values = fragment.resources.getIntArray(R.array.report_values)
        // With three report values, index -1 or 5 gives null, and nothing is reported.
        val selectedValue = values.getOrNull(selected.element)

        if (selectedValue != null) {
            fragment.model.commentReport(selectedValue, targetId)
        }

        // The dialog closes whether or not a report was sent.
        dialog.dismiss()
    }
}
