/*
 * Builds the single DynamicResources instance for color resources. It combines Gson, a storage
 * interactor wrapped around PreferenceStorage, and a CoroutineScope, all taken from the graph.
 */
package ru.galnelio.osnova.di.features

import com.google.gson.Gson
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import javax.inject.Singleton
import kotlinx.coroutines.CoroutineScope
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors_impl.DynamicColorsImpl
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.di.impl.dynamicColors.DynamicColorsStorageInteractorImpl

@Module
@InstallIn(SingletonComponent::class)
class DynamicColorsModule {

    /**
     * The singleton scope means this method runs once, so the DynamicColorsStorageInteractorImpl
     * created inside it is also made only once. It is reachable only through the returned
     * instance.
     */
    @Provides
    @Singleton
    fun provideDynamicResources(
        gson: Gson,
        preferenceStorage: PreferenceStorage,
        coroutineScope: CoroutineScope
    ): DynamicResources<ColorResources, ColorResources.Variants> {
        val storage = DynamicColorsStorageInteractorImpl(preferenceStorage)
        return DynamicColorsImpl(gson, storage, coroutineScope)
    }

}
