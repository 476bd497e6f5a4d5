/*
 * Navigates to the warning dialog for each value the view model's warning dialog flow emits, and
 * sends the dialog's result back to the view model.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import androidx.navigation.fragment.findNavController
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.common.dialogs.WarningDialog
import ru.galnelio.osnova.common.dialogs.ktx.setWarningDialogResultListener
import ru.galnelio.osnova.ktx.navigateToId

internal suspend fun EvlaVanInfoFragment.observeWarningDialog(): Nothing =
	viewModel.warningDialogFlow.collect {
		findNavController().navigateToId(
			R.id.warningDialog,
			WarningDialog.create(it),
		)

		// A listener is registered again with every emission, and it hands its receiver to
		// onWarningDialogResult.
		setWarningDialogResultListener {
			viewModel.onWarningDialogResult(this)
		}
	}
