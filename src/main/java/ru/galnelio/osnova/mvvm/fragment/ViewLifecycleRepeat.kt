/*
 * Runs the block each time the view lifecycle reaches STARTED and cancels it when the view drops
 * below STARTED.
 */
package ru.galnelio.osnova.mvvm.fragment

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun HomeChildFragment.repeatOnViewLifecycle(block: suspend () -> Unit) {
    viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        block()
    }
}
