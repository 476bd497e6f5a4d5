package ru.galnelio.osnova

/**
 * Called by ShakeDetector once per detected shake.
 */
fun interface ShakeDetectorListener {
    fun run()
}
