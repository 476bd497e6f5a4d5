package ru.galnelio.osnova.mvvm.fragment

import ru.galnelio.osnova.util.deeplinks.NavigationCallback

/**
 * What the deep-link resolver asks of the main screen: navigation, plus opening a link outside the
 * app's graph.
 */
interface MainFragmentNavigator : NavigationCallback {
    fun openUrl(url: String)
}
