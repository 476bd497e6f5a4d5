package ru.galnelio.core_utils.types.any.ktx

/**
 * Same value as hashCode(), so equal objects give equal results.
 */
fun Any.hash() = hashCode()

/**
 * The hash code as a Long, for ids built from a key.
 */
fun Any.hashOf(): Long = hashCode().toLong()
