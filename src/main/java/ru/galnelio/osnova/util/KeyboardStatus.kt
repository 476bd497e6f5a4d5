/*
 * The two soft-keyboard states that KeyboardLayoutListener emits into its flow.
 */
package ru.galnelio.osnova.util

enum class KeyboardStatus {
    OPEN,
    CLOSED
}
