/*
 * For each dialog data the delegate emits while the view is started, opens the warning dialog. It
 * then registers a result listener that hands the pressed button back to the delegate.
 */
package ru.galnelio.osnova.delegate.subsiteBlock.ktx

import androidx.fragment.app.Fragment
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.common.dialogs.ktx.setWarningDialogResultListener
import ru.galnelio.osnova.delegate.subsiteBlock.SubsiteBlockDelegate
import ru.galnelio.osnova.ktx.navigateToId

/**
 * Shows the delegate's block dialogs while the view is started and passes the pressed button back.
 * Call from onViewCreated or later.
 */
fun Fragment.setupSubsiteBlockDelegate(delegate: SubsiteBlockDelegate) {
    viewLifecycleOwner.lifecycleScope.launch {
        // Collection stops when the view is stopped and restarts when it is started again. Whether
        // emissions in between are kept depends on the delegate's flow.
        viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            delegate.getDialogDataFlow().collect {
                findNavController().navigateToId(R.id.warningDialog, WarningDialog.create(it))
                // Registered again after every navigation, so the latest dialog's result reaches
                // the delegate.
                setWarningDialogResultListener { delegate.onBlockDialogButtonClicked(this) }
            }
        }
    }
}
