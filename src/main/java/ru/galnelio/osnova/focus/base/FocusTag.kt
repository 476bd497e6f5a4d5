package ru.galnelio.osnova.focus.base

/**
 * Names a focusable view of a screen, so the focused one can be saved and focused again.
 */
interface FocusTag
