/*
 * Pops the navigation back stack each time the view model's close flow emits.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

import androidx.navigation.fragment.findNavController

internal suspend fun EvlaVanInfoFragment.observeClose(): Nothing =
	viewModel.closeFlow.collect {
		findNavController().popBackStack()
	}
