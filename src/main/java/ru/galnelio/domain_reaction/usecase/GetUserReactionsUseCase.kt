package ru.galnelio.domain_reaction.usecase

import javax.inject.Inject
import ru.galnelio.domain_reaction.ReactionRepository

/** Gives the screens of users' reactions their repository. */
class GetUserReactionsUseCase @Inject constructor(val repository: ReactionRepository)
