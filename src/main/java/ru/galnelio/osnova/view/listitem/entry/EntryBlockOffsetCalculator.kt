/*
 * Picks the spacing after an entry block from the block's position and the type of the block that
 * follows it.
 */
package ru.galnelio.osnova.view.listitem.entry

import ru.galnelio.osnova.db.entities.DBBlock

class EntryBlockOffsetCalculator(
    private val isFirstInEntry: Boolean,
    private val isCompact: Boolean,
    private val currentBlockType: DBBlock.Type,
    private val nextBlockType: DBBlock.Type?
) : OffsetCalculator {

    override val offset: Int
        get() {
            val isNextText = (nextBlockType == DBBlock.Type.TEXT)
            val isCurrentText = (currentBlockType == DBBlock.Type.TEXT)

            // For the last block the result is 20 when compact, 12 if it is also the first block,
            // and 2 otherwise. For other blocks it is 12 before a header or between two text
            // blocks, and 20 otherwise; for example, text followed by an image gives 20.
            return when (nextBlockType == null) {
                true -> when {
                    isCompact -> 20
                    isFirstInEntry -> 12
                    else -> 2
                }
                false -> when {
                    nextBlockType == DBBlock.Type.HEADER -> 12
                    isCurrentText && isNextText -> 12
                    else -> 20
                }
            }
        }

    companion object
}
