/*
 * Contract for diffable list items; by default calculatePayloads yields CalculateImpossible, so
 * DiffUtilCalculator treats contents as changed and offers no payload.
 */
package ru.galnelio.core_recyclerview.adapter.diff

import ru.galnelio.core_recyclerview.adapter.EmptyListItemMetaData
import ru.galnelio.core_recyclerview.adapter.ListItemMetaData

interface DifferListItem {
    val uid: AdapterUid

    val metaData: ListItemMetaData get() = EmptyListItemMetaData

    fun calculatePayloads(newItem: DifferListItem): List<PayloadResult> = listOf(PayloadResult.CalculateImpossible)
}
