package ru.galnelio.osnova.loader

/**
 * Loads pages from the server into the local store that the Loader observes.
 */
abstract class LoaderRemote {
    enum class InitializeAction { LAUNCH_INITIAL_REFRESH, SKIP_INITIAL_REFRESH }

    /**
     * Asked once, on the first load: whether to refresh from the server or show the cache as is.
     */
    open suspend fun initialize() = InitializeAction.LAUNCH_INITIAL_REFRESH

    abstract suspend fun load(loadType: LoadType): LoaderResult
}
