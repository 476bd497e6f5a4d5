package ru.galnelio.core_utils.types.any.ktx

/**
 * Same value as hashCode(), so equal objects give equal results.
 */
fun Any.hash() = hashCode()
