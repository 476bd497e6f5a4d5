/*
 * Suspends while routing the model's screen flow into ScreenDataCollector.
 */
package ru.galnelio.osnova.mvvm.fragment

class ScreenDataObserver(private val fragment: MainFragment) {
    suspend fun run() {
        fragment.mainModel.getScreenFlow()
            .collect(ScreenDataCollector(fragment))
    }
}
