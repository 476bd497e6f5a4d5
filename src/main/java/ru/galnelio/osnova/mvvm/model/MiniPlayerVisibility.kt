package ru.galnelio.osnova.mvvm.model

internal object MiniPlayerVisibility {
    /**
     * Returns true only when both flags are true, so true and false gives false.
     */
    fun combine(currentItemExists: Boolean, currentScreenCanDisplayPlayer: Boolean): Boolean {
        return currentItemExists && currentScreenCanDisplayPlayer
    }
}
