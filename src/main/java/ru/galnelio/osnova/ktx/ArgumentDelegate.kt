package ru.galnelio.osnova.ktx

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.SavedStateHandle
import kotlin.properties.ReadOnlyProperty

/**
 * Reads the argument stored under the property's own name.
 */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> argumentDelegate(args: Bundle) = ReadOnlyProperty<Any, T> { _, property -> args.get(property.name) as T }

@Suppress("UNCHECKED_CAST")
fun <T> argumentDelegate(savedStateHandle: SavedStateHandle) =
    ReadOnlyProperty<Any, T> { _, property -> savedStateHandle.get<T>(property.name) as T }

/** A fragment's argument stored under the property's own name. */
@Suppress("DEPRECATION", "UNCHECKED_CAST")
fun <T> Fragment.argumentDelegate() = ReadOnlyProperty<Fragment, T> { fragment, property -> fragment.requireArguments().get(property.name) as T }
