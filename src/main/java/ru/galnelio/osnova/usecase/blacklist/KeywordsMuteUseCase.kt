/*
 * Updates the current user's muted-keyword list by adding or removing one keyword in the local
 * repo under a per-user tag. It then sends the whole resulting list to the server and logs an
 * analytics event. The local change is made before the request, so a failed request leaves it in
 * place and throws.
 */
package ru.galnelio.osnova.usecase.blacklist

import javax.inject.Inject

import kotlinx.coroutines.CoroutineDispatcher

import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.KeywordsRepo
import ru.galnelio.osnova.storage.RepoTags
import ru.galnelio.osnova.usecase.base.UseCase
import ru.galnelio.osnova.util.helper.AnalyticsHelper

class KeywordsMuteUseCase @Inject constructor(
	private val keywordsRepo: KeywordsRepo,
	dispatcher: CoroutineDispatcher,
) : UseCase<KeywordsMuteUseCase.Params, Unit>(dispatcher) {
	data class Params(
		val keyword: String,
		val mute: Boolean
	)

	private val authUserId: Int by lazy {
		Auth.instance.getSubsite()?.id ?: 0
	}
	/**
	 * Evaluated at construction, which reads authUserId right away, so the tag is fixed to the
	 * user logged in at that moment (0 if none).
	 */
	private val tag = RepoTags.keywordsMute(authUserId)

	override suspend fun execute(params: Params) {
		if (params.mute) {
			keywordsRepo.addKeyword(params.keyword, tag)
		} else {
			keywordsRepo.deleteKeyword(params.keyword, tag)
		}

		// Пустой список заменяется на "-1"
		val keywords = keywordsRepo.getKeywordNames(tag)
		val result = API.instance.methods.subsiteIgnoreKeywords(keywords.ifEmpty { listOf("-1") }).result
		if (result == null || !result.success) {
			throw Exception("При запросе произошла ошибка")
		}

		AnalyticsHelper.logEvent(
			if (params.mute) {
				"blacklist_add_tag"
			} else {
				"blacklist_remove_tag"
			}
		)
	}
}
