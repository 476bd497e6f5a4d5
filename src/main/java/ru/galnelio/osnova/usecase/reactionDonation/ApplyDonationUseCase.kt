package ru.galnelio.osnova.usecase.reactionDonation

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.usecase.UseCaseV2
import ru.galnelio.osnova.usecase.entry.EntryUseCase

/**
 * After a paid donation: the donated post is loaded again, so its donation state shows; a
 * comment's list is reloaded by its screen.
 */
class ApplyDonationUseCase @Inject constructor(
  dispatcher: CoroutineDispatcher,
  private val entryUseCase: EntryUseCase
) : UseCaseV2<ApplyDonationUseCase.Params, Unit>(dispatcher) {

  data class Params(val id: Long, val donation: Int, val type: Type) {
    enum class Type { POST, COMMENT }
  }

  override suspend fun execute(params: Params): Result<Unit> = runCatching {
    if (params.type == Params.Type.POST) entryUseCase.execute(EntryUseCase.Params(params.id.toInt(), true))
  }
}
