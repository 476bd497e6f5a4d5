/*
 * Provides the media picker. MediaPickerProviderImpl is built from Context and a
 * CoroutineDispatcher, and MediaPickerApiImpl wraps that provider. Both providers are unscoped, so
 * each MediaPickerApi request also builds a new provider underneath.
 */
package ru.galnelio.osnova.di.features

import android.content.Context
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_mediapicker.MediaPickerApi
import ru.galnelio.feature_mediapicker.MediaPickerProvider
import ru.galnelio.feature_mediapicker_impl.MediaPickerApiImpl
import ru.galnelio.feature_mediapicker_impl.MediaPickerProviderImpl

@Module
@InstallIn(SingletonComponent::class)
class MediaPickerModule {

    @Provides
    fun provideMediaPickerApi(mediaPickerProvider: MediaPickerProvider): MediaPickerApi {
        return MediaPickerApiImpl(mediaPickerProvider)
    }

    /**
     * The CoroutineDispatcher is unqualified, so the graph must hold exactly one plain dispatcher
     * binding for this to resolve.
     */
    @Provides
    fun provideMediaPickerProvider(
        context: Context,
        coroutineDispatcher: CoroutineDispatcher
    ): MediaPickerProvider {
        return MediaPickerProviderImpl(context, coroutineDispatcher)
    }

}
