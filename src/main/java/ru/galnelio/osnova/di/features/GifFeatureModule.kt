/*
 * Binds the GIF feature's remote data source, local data source and repository to their
 * implementations, and supplies a GifApiKeyFactory whose key comes from the default Firebase app's
 * options.
 */
package ru.galnelio.osnova.di.features

import com.google.firebase.Firebase
import com.google.firebase.app
import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import dagger.Provides
import ru.galnelio.data_gif.GifRepositoryImpl
import ru.galnelio.data_gif.factory.GifApiKeyFactory
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.osnova.datasource.gif.GifLocalDataSource
import ru.galnelio.osnova.datasource.gif.GifLocalDataSourceImpl
import ru.galnelio.osnova.datasource.gif.GifRemoteDataSource
import ru.galnelio.osnova.datasource.gif.GifRemoteDataSourceImpl

@Module(includes = [GifFeatureModule.BindsModule::class])
@InstallIn(SingletonComponent::class)
class GifFeatureModule {

    @Module
    @InstallIn(SingletonComponent::class)
    interface BindsModule {
        @Binds
        fun bindGifRemoteDataSource(
            impl: GifRemoteDataSourceImpl
        ): GifRemoteDataSource

        @Binds
        fun bindGifRepository(impl: GifRepositoryImpl): GifRepository

        @Binds
        fun bindGifLocalDataSource(impl: GifLocalDataSourceImpl): GifLocalDataSource
    }

    /**
     * The key is read from the default Firebase app each time getApiKey is called. The default
     * app must already be initialized by then.
     */
    @Provides
    fun provideGifApiKeyFactory(): GifApiKeyFactory {
        // The anonymous factory holds no state of its own. Every instance it produces reads the
        // key from the same Firebase options.
        return object : GifApiKeyFactory {
            override fun getApiKey(): String {
                return Firebase.app.options.apiKey
            }
        }
    }
}
