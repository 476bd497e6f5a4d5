package ru.galnelio.osnova.util

import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Эмиттер, который отправляет в flow новый статус [KeyboardStatus],
 * вычисленный по разнице высот
 * */

class KeyboardStatusEmitter(
    private val flow: MutableStateFlow<KeyboardStatus>,
    private val heightDiff: Int,
    private val totalHeight: Int
) {
    /**
     * Клавиатура считается открытой, если разница высот
     * больше 15% от общей высоты
     * */

    suspend fun emitStatus() {
        // Strict comparison: with totalHeight 2000 the threshold is 300, so a heightDiff of 300 is
        // CLOSED and 301 is OPEN.
        val status = when {
            (heightDiff > totalHeight * 0.15) -> KeyboardStatus.OPEN
            else -> KeyboardStatus.CLOSED
        }
        // Emitting the same status as the current value does not notify StateFlow collectors.
        flow.emit(status)
    }
}
