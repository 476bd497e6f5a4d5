/*
 * Contract for anything that supplies a single integer spacing value.
 */
package ru.galnelio.osnova.view.listitem.entry

interface OffsetCalculator {
    val offset: Int
}
