/*
 * Has no members of its own, so every member of NavigationProvider must already have a body.
 */
package ru.galnelio.osnova.di.impl

import javax.inject.Inject
import ru.galnelio.core_utils.navigation.NavigationProvider

class NavigationProviderImpl @Inject constructor() : NavigationProvider
