/*
 * Declares a one-way conversion whose list helper converts each element, drops null results and
 * turns a null list into an empty one.
 */
package ru.galnelio.osnova.mapper

@Deprecated("Should ideally move to extension functions, along with respective objects containing conversion code")
interface Mapper<T, R> {
    fun convert(item: T): R

    fun mapList(list: List<T>?): List<R> = list?.mapNotNull { convert(it) } ?: emptyList()
}
