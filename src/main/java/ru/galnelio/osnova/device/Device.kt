/*
 * Holds the Android Context handed in by injection, so it can be passed around as one object.
 */
package ru.galnelio.osnova.device

import android.content.Context

import javax.inject.Inject

class Device @Inject constructor(
    val context: Context
)
