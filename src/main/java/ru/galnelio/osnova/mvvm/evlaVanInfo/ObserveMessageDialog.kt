/*
 * Navigates to the message dialog for each value the view model's message dialog flow emits,
 * passing that value in the arguments bundle under the key param.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.navigateToId

internal suspend fun EvlaVanInfoFragment.observeMessageDialog(): Nothing =
	viewModel.messageDialogFlow.collect {
		findNavController().navigateToId(
			R.id.messageDialog,
			bundleOf(
				"param" to it,
			),
		)
	}
