package ru.galnelio.osnova.di.impl

import javax.inject.Inject
import ru.galnelio.core_utils.navigation.NavigationProvider

/**
 * NavigationProvider declares no members, so this has nothing to implement.
 */
class NavigationProviderImpl @Inject constructor() : NavigationProvider
