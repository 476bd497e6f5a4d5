/*
 * Casts userUseCase to UserUseCaseImpl and reads isAdult from setSubsiteIsAdult, so any other
 * implementation throws ClassCastException.
 */
package ru.galnelio.osnova.mvvm.discovery.discoverySearch

import ru.galnelio.osnova.user.UserUseCaseImpl

internal suspend fun DiscoverySearchViewModel.isAdultSubsite(): Boolean {
    return (userUseCase as UserUseCaseImpl).setSubsiteIsAdult().isAdult
}
