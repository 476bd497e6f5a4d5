package ru.galnelio.osnova.mvvm.evlaVanInfo

import android.os.Bundle

context(EvlaVanInfoFragment)
suspend fun observeSavedFlow() {
    viewModel.savedFlow.collect {
        // Every save emission passes an empty Bundle with this key to o0.
        parentFragmentManager.o0(Bundle(0), "EvlaVanInfoFragment")
    }
}
