/*
 * Runs all collectors only while the fragment view is started, cancelling them on stop and
 * relaunching them after each restart.
 */
package ru.galnelio.osnova.mvvm.subsite

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle

internal suspend fun SubsiteFragment.observeWhileStarted() = viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) { observeAll(this@observeWhileStarted) }
