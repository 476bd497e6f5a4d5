/*
 * Contract with one operation, refreshContent, which implementing fragments provide.
 */
package ru.galnelio.osnova.mvvm.fragment

interface SubsiteChildFragment {

    fun refreshContent()
}
