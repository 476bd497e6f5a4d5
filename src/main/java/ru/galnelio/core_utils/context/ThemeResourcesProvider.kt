/*
 * Turns a color resource id into a color int, with theme handling left to implementations.
 */
package ru.galnelio.core_utils.context

interface ThemeResourcesProvider {
    fun getColor(resource: Int): Int
}
