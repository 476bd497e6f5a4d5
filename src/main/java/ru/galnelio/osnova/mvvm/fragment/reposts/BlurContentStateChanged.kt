/*
 * Forwards a blur-state change by invoking the given callback directly.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts

internal suspend fun blurContentStateChanged(
    blurStateChanged: () -> Unit
) = blurStateChanged()
