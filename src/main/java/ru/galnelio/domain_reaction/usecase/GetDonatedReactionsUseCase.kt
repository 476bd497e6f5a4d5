package ru.galnelio.domain_reaction.usecase

import javax.inject.Inject
import ru.galnelio.domain_reaction.ReactionRepository
import ru.galnelio.domain_reaction.model.DonateReactionContent

/** The pages of donated reactions left on a post or a comment. */
class GetDonatedReactionsUseCase @Inject constructor(private val repository: ReactionRepository) {
    enum class Type { POST, COMMENT }

    operator fun invoke(type: Type, id: Long) = repository.paginateDonatedReactions(
        when (type) {
            Type.POST -> DonateReactionContent.Post(id)
            Type.COMMENT -> DonateReactionContent.Comment(id)
        }
    )
}
