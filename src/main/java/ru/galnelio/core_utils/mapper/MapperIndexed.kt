package ru.galnelio.core_utils.mapper

interface MapperIndexed<T, R> {
    /**
     * index is the item's position in the input list.
     */
    fun convert(index: Int, value: T): R

    /**
     * Keeps the order and size of the input, calling convert once per item with its index.
     */
    fun mapAllIndexed(list: List<T>): ArrayList<R> {
        val result = ArrayList<R>(list.size)

        list.forEachIndexed { index, e ->
            result.add(convert(index, e))
        }
        return result
    }
}
