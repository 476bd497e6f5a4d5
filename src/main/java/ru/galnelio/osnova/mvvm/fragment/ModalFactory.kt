package ru.galnelio.osnova.mvvm.fragment

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import com.google.android.material.dialog.MaterialAlertDialogBuilder

internal object ModalFactory {
    /**
     * The dialog is closed when its lifecycle is destroyed, so it never outlives the view that
     * asked for it.
     */
    fun showModal(dialog: GroupAlertDialog, fragmentManager: FragmentManager) {
        val modal = Modal().apply { content = dialog }
        modal.show(fragmentManager, Modal::class.java.name)
        dialog.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) modal.dismissAllowingStateLoss()
        })
    }

    class Modal : DialogFragment() {
        var content: GroupAlertDialog? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // The callbacks are not saved, so a dialog restored after recreation closes at once.
            if (content == null) dismissAllowingStateLoss()
        }

        override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
            val builder = MaterialAlertDialogBuilder(requireContext())
            when (val dialog = content) {
                is GroupAlertDialog.ListDialog -> builder.setItems(dialog.choices.map { it.name }.toTypedArray()) { _, which -> dialog.onSelected(which) }
                null -> Unit
            }
            return builder.create()
        }
    }
}
