/*
 * Identity key for a list item: view type plus two ids, compared by value.
 */
package ru.galnelio.core_recyclerview.adapter.diff

data class AdapterUid(
    val viewType: Int,
    val contentId: Long = -1L,
    val optionalId: Long = 0L
)
