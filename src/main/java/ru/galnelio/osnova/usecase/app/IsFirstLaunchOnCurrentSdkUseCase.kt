/*
 * Tells whether the app runs on a different Android SDK level than the one last stored in
 * preferences, and stores the current level when they differ.
 */
package ru.galnelio.osnova.usecase.app

import android.os.Build.VERSION.SDK_INT

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.usecase.base.UseCase

class IsFirstLaunchOnCurrentSdkUseCase @Inject constructor(
    private val preferenceStorage: PreferenceStorage,
    dispatcher: CoroutineDispatcher
) : UseCase<Unit, Boolean>(dispatcher) {
    override suspend fun execute(params: Unit): Boolean {
        val lastRecordedSdk = preferenceStorage.lastRecordedSdk
        val currentSdk = SDK_INT
        // For example, a stored 33 on a device at 34 gives true and stores 34, so the next call
        // returns false.
        val isFirstLaunch = lastRecordedSdk != currentSdk
        // Remember the current SDK so later launches are not reported as first
        if (isFirstLaunch) {
            preferenceStorage.lastRecordedSdk = currentSdk
        }
        return isFirstLaunch
    }
}
