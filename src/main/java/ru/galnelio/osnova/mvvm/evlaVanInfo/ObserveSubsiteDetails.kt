package ru.galnelio.osnova.mvvm.evlaVanInfo

internal suspend fun EvlaVanInfoFragment.observeSubsiteDetails() =
	viewModel.subsiteDetailsFlow.collect { details ->
		binding.nameEditText.setText(details.name.value)
		// Every emission overwrites both fields, discarding any text the user typed.
		binding.descriptionEditText.setText(details.description.value)
	}
