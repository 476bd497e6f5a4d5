package ru.galnelio.feature_badges_impl.usecase

import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.osnova.usecase.UseCase

/**
 * Makes the badge with the given id the user's shown badge.
 */
abstract class ChangeBadgeUseCase(dispatcher: CoroutineDispatcher) : UseCase<String, Unit>(dispatcher)
