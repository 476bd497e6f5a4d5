package ru.galnelio.core_common.delegate.snackbar

import android.content.Context
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.components.FragmentComponent
import dagger.hilt.android.components.ViewModelComponent
import dagger.hilt.android.qualifiers.ApplicationContext

/** Each view model (or a fragment's injected model) gets its own snackbar stream, which its screen collects. */
@Module
@InstallIn(ViewModelComponent::class, FragmentComponent::class)
object SnackbarDelegateModule {
    @Provides
    fun provideSnackbarDelegate(@ApplicationContext context: Context): SnackbarDelegate = SnackbarDelegateImpl(context)
}
