package ru.galnelio.osnova.exoplayer.scroll

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class ScrollCalculator {
    companion object {
        /**
         * Находит ViewHolder на позиции pos в rv и приводит его к PlayableViewHolder, если это возможно.
         * Возвращает null, если rv равен null, на позиции нет ViewHolder или он не является PlayableViewHolder
         */
        @JvmStatic
        fun findPlayableViewHolder(pos: Int, rv: RecyclerView?): PlayableViewHolder? {
            return rv?.findViewHolderForAdapterPosition(pos) as? PlayableViewHolder
        }
    }

    /**
     * Вычисляет какой PlayableViewHolder находится больше всего на экране
     * и возвращает его позицию или Int.MIN_VALUE
     */
    fun calculateScroll(event: ScrollEvent): Int {
        val lm = event.llm
        val rv = event.rv

        // A null layout manager makes both ends Int.MIN_VALUE, giving a one-position range that
        // yields no playable holder.
        val firstPos = lm?.findFirstVisibleItemPosition() ?: Int.MIN_VALUE
        val lastPos = lm?.findLastVisibleItemPosition() ?: Int.MIN_VALUE

        // Picks the holder with the largest percentHeightOnScreen; sortedBy is stable, so on a tie
        // the earliest position wins. A negative or missing result becomes Int.MIN_VALUE.
        return (firstPos..lastPos)
            .map { rv.findViewHolderForAdapterPosition(it) to it }
            .map { (vh, pos) -> (vh as? PlayableViewHolder) to pos }
            .map { (vh, pos) -> vh?.percentHeightOnScreen to pos }
            .filter { it.first != null }
            .sortedBy { -(it.first ?: 0) }
            .firstOrNull()?.second
            ?.takeIf { it >= 0 } ?: Int.MIN_VALUE
    }
}
