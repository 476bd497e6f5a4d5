/*
 * Converts one value with convert, and mapAll applies it to each list item, keeping order and
 * size.
 */
package ru.galnelio.core_utils.mapper

interface Mapper<T, R> {
    fun convert(value: T): R

    fun mapAll(list: List<T>): ArrayList<R> {
        val result: ArrayList<R> = ArrayList(list.size)

        for (item in list) {
            result.add(convert(item))
        }

        return result
    }
}
