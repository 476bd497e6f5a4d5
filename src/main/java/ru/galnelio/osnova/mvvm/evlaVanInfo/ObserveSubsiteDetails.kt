/*
 * Overwrites the name and description fields with each subsite details value the view model emits.
 */
package ru.galnelio.osnova.mvvm.evlaVanInfo

internal suspend fun EvlaVanInfoFragment.observeSubsiteDetails(): Nothing =
	viewModel.subsiteDetailsFlow.collect { details ->
		binding.nameEditText.setText(details.name.string)
		binding.descriptionEditText.setText(details.description.string)
	}
