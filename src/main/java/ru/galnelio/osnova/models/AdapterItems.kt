package ru.galnelio.osnova.models

/**
 * Defaults: diffUtil on, itemAnimator off, tag -1; list allows nulls.
 */
data class AdapterItems(
    val list: ArrayList<Any?>,
    val diffUtil: Boolean = true,
    val itemAnimator: Boolean = false,
    val tag: Int = -1
) {
    /** Rows of a model's list; [isChanging] marks an update that animates its rows. */
    constructor(list: List<Any?>, isChanging: Boolean) : this(ArrayList(list), itemAnimator = isChanging)

    /** Whether the list animates this update. */
    val animated get() = itemAnimator
}
