/*
 * Shows every in-app toast payload the view model emits on the fragment.
 */
package ru.galnelio.osnova.mvvm.fragment

internal suspend fun observeToasts(fragment: HomeChildFragment): Unit = with(fragment) {
    model.inAppToasts.collect { data ->
        fragment.showInAppToast(data)
    }
}
