package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.os.Bundle

internal suspend fun EvlaVanInfoFragment.observeSavedFlow() {
    viewModel.savedFlow.collect {
        // Every save emission sets an empty result under this key for the profile.
        parentFragmentManager.setFragmentResult("EvlaVanInfoFragment", Bundle(0))
    }
}
