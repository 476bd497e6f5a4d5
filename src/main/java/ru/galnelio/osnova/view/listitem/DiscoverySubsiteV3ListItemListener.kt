/*
 * Callback a discovery subsite row calls, without arguments, when its root view is tapped.
 */
package ru.galnelio.osnova.view.listitem

interface DiscoverySubsiteV3ListItemListener {
    fun onClick()
}
