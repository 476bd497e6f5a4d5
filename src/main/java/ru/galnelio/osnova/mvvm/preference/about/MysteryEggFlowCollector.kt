package ru.galnelio.osnova.mvvm.preference.about

import android.view.HapticFeedbackConstants
import kotlinx.coroutines.flow.FlowCollector

/** The about page's answer to the found egg, as its colour run starts: a haptic tap. */
class MysteryEggFlowCollector(private val fragment: PreferenceAboutFragment) : FlowCollector<Unit?> {
    override suspend fun emit(value: Unit?) {
        fragment.view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
    }
}
