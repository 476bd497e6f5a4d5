/*
 * Contract for hiding and showing the system bars on demand.
 */
package ru.galnelio.core_common.view.systembar

interface SystemBarSettings {
    fun hideSystemBars()
    fun showSystemBars()
}
