/*
 * Groups the source, refresh and append loader states of one load.
 */
package ru.galnelio.osnova.loader

data class LoaderStates(
    val sourceState: LoaderState,
    val refreshNetworkState: LoaderState,
    val appendNetworkState: LoaderState
) {
    /**
     * sourceState is not consulted: only the network refresh or append phases count as loading.
     */
    fun isLoading(): Boolean {
        return refreshNetworkState is LoaderState.Loading || appendNetworkState is LoaderState.Loading
    }
}
