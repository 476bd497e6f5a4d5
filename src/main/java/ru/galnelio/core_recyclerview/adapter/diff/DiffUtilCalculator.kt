package ru.galnelio.core_recyclerview.adapter.diff

import timber.log.Timber

/**
 * Stateless helpers for DiffUtil callbacks. Both content checks treat items of different classes
 * as impossible to compare.
 */
object DiffUtilCalculator {

    /**
     * Checks whether two items have the same data.
     * This information is used to detect if the contents of an item have changed.
     *
     * @param oldListItem The item in the old list.
     * @param newListItem The item in the new list.
     * @return True if the contents of the items are the same or false if they are different.
     */
    fun areContentsTheSame(oldListItem: DifferListItem, newListItem: DifferListItem): Boolean {
        // Payloads of different item classes can't be compared, so the pair counts as changed with
        // no usable payload.
        val payloads = if (oldListItem::class != newListItem::class) {
            Timber.e(DiffUtilCalculatorException("areContentsTheSame: unequal classes"))
            listOf(PayloadResult.CalculateImpossible)
        } else {
            oldListItem.calculatePayloads(newListItem)
        }
        // An empty result counts as changed. True only when every result is IsContentEquals.
        return payloads.isNotEmpty()
            && payloads.all { it is PayloadResult.IsContentEquals }
            && payloads.none { it is PayloadResult.CalculateImpossible }
    }

    /**
     * Decides whether two objects represent the same item by comparing their [DifferListItem.uid].
     *
     * @param oldListItem The item in the old list.
     * @param newListItem The item in the new list.
     * @return True if the two items represent the same object or false if they are different.
     */
    fun areItemsTheSame(oldListItem: DifferListItem, newListItem: DifferListItem): Boolean = oldListItem.uid == newListItem.uid

    /**
     * Gets a payload about the change between two items.
     *
     * @param oldListItem The item in the old list.
     * @param newListItem The item in the new list.
     * @return `null` if the contents of the items are completely equal or
     * if a certain change payload cannot be calculated.
     */
    fun getChangePayload(oldListItem: DifferListItem, newListItem: DifferListItem): List<PayloadResult>? {
        // Mismatched classes give CalculateImpossible, so this returns null.
        val payloads = if (oldListItem::class != newListItem::class) {
            Timber.e(DiffUtilCalculatorException("getChangePayload: unequal classes"))
            listOf(PayloadResult.CalculateImpossible)
        } else {
            oldListItem.calculatePayloads(newListItem)
        }
        // empty list returned -> undefined diff_result -> full rebind
        // only ChangedPayloads returned -> changes -> partial rebind
        // only IsContentEquals or any CalculateImpossible returned -> null
        return if (
            (
                payloads.isNotEmpty()
                && payloads.all { it is PayloadResult.IsContentEquals }
            )
            || payloads.any { it is PayloadResult.CalculateImpossible }
        ) {
            // Null means no partial payload is offered, either because nothing differs or because
            // the change can't be described.
            null
        } else {
            // May be empty, or may mix Change with IsContentEquals. handlePayloads drops the
            // IsContentEquals entries.
            payloads
        }
    }
}
