package ru.galnelio.domain_gif.model

/** One loaded page [value] and the key of the page after it. */
data class Pager<K, V>(
    val next: K,
    val value: V,
)
