/*
 * A PostBlockDto holding one string; unlike its sibling DTOs here, it is not Parcelable.
 */
package ru.galnelio.osnova.sdk.model.blocks

data class UnsupportedBlockDto(val data: String) : PostBlockDto
