package ru.galnelio.osnova.sdk.model.blocks

/**
 * The typed payload of a post block; PostBlockMapper's when covers every subtype.
 */
sealed interface PostBlockDto
