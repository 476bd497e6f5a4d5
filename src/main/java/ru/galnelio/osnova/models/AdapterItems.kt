package ru.galnelio.osnova.models

/**
 * Defaults: diffUtil on, itemAnimator off, tag -1; list allows nulls.
 */
data class AdapterItems(
    val list: ArrayList<Any?>,
    val diffUtil: Boolean = true,
    val itemAnimator: Boolean = false,
    val tag: Int = -1
)
