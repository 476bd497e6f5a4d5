/*
 * Pairs an optional description with a blur flag that defaults to false.
 */
package ru.galnelio.osnova.models

data class BlurNsfwModel(
    val description: String? = null,
    val isBlurNsfw: Boolean = false
)
