/*
 * Adds the reverse of convert, and revertAll applies convertBack to each list item in order.
 */
package ru.galnelio.core_utils.mapper

interface MapperRevert<T, R> : Mapper<T, R> {
    fun convertBack(value: R): T

    fun revertAll(list: List<R>): ArrayList<T> {
        val result: ArrayList<T> = ArrayList(list.size)

        for (item in list) {
            result.add(convertBack(item))
        }

        return result
    }
}
