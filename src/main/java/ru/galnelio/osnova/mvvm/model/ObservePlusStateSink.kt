package ru.galnelio.osnova.mvvm.model

/**
 * Clears the booster on every change of the plus state.
 */
class ObservePlusStateSink(private val model: MainModel) {
    /**
     * The Boolean is not read; any emission triggers the clear.
     */
    suspend operator fun invoke(value: Boolean) {
        model.booster.clear()
    }
}
