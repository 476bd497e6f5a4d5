/*
 * Base bottom sheet dialog fragment that dims the screen behind the sheet to 0.4. Any exception
 * thrown while showing the sheet is logged through Timber and is not rethrown.
 */
package ru.galnelio.core_common.view

import android.app.Dialog
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import timber.log.Timber

open class BaseBSDF : BottomSheetDialogFragment() {
    /** Told when a sheet ends by being swiped or cancelled away. */
    fun interface OnDismissListener {
        fun onDismiss()
    }

    override fun setupDialog(dialog: Dialog, style: Int) {
        super.setupDialog(dialog, style)
        // A dialog with no window skips the dim.
        dialog.window?.setDimAmount(0.4f)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        // A failed show only logs, so the caller gets no error and the sheet does not appear.
        try {
            super.show(manager, tag)
        } catch (e: Exception) {
            Timber.e(e)
        }
    }

    companion object
}
