package ru.galnelio.osnova.mvvm.preference.autoplaygif

import androidx.fragment.app.DialogFragment
import androidx.navigation.fragment.findNavController

/** A settings dialog opened through the navigation graph: cancelling or confirming closes it there. */
abstract class DynamicDialogFragment : DialogFragment() {
    fun cancelCurrentDialog() {
        findNavController().popBackStack()
    }

    fun confirmCurrentDialog() {
        findNavController().popBackStack()
    }
}
