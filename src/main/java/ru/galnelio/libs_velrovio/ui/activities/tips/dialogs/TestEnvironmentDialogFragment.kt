/*
 * Shows the test-environment warning from its own layout; both buttons only dismiss it and pass
 * nothing back, so the caller cannot tell which one was tapped.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import ru.galnelio.libs_velroVio.databinding.FragmentTestEnvironmentDialogBinding

/** Warns that payments go to the test environment; either button closes it. */
internal class TestEnvironmentDialogFragment : DialogFragment() {
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FragmentTestEnvironmentDialogBinding.inflate(inflater, container, false).apply {
            successButton.setOnClickListener { dismiss() }
            failureButton.setOnClickListener { dismiss() }
        }.root
}
