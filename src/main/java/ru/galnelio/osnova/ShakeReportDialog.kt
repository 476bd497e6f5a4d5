/*
 * Builds the shake prompt as an AlertDialog on the hosting Main activity; both buttons hand their
 * tap to a FeedbackDialogClickListener built with that activity.
 */
package ru.galnelio.osnova

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import ru.artrobot.siliconrus.R

/**
 * Shown on a shake: reports a bug by feedback email, or turns shake feedback off.
 */
class ShakeReportDialog : DialogFragment() {
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Throws ClassCastException if the dialog is shown from any activity other than Main.
        val main = requireActivity() as Main
        return AlertDialog.Builder(main)
            .setTitle(R.string.about_feedback_shake_title)
            .setMessage(R.string.about_feedback_shake_message)
            .setPositiveButton(R.string.about_report_bug, FeedbackDialogClickListener(main, 1))
            .setNegativeButton(R.string.action_turn_off, FeedbackDialogClickListener(main, FeedbackDialogClickListener.DEFAULT_ACTIVITY))
            .create()
    }

    /**
     * Uses a fixed tag, so the fragment manager can find a dialog already shown under it.
     */
    fun show(manager: FragmentManager) = show(manager, "ShakeReportDialog")
}
