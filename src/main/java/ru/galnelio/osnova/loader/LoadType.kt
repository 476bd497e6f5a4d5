/*
 * Whether a load rebuilds the list from the start or adds the next page.
 */
package ru.galnelio.osnova.loader

enum class LoadType { REFRESH, APPEND }
