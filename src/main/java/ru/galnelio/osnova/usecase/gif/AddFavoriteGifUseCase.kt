/*
 * Adds a GIF to the logged-in user's favorites, identified either by an Andropov uuid or a Tenor
 * id. For Andropov, resolveModel searches cached attachments, then the repository's gifs, then an
 * entry block's media and video; Tenor never gets a model. execute saves the favorite and updates
 * its timestamp when an earlier value came back. It then saves the model under a source tag, puts
 * the timestamp back if that save fails, and trims favorites above 100. Exceptions thrown inside
 * execute come back as a failed Result.
 */
package ru.galnelio.osnova.usecase.gif

import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.domain_gif.GifRepository
import ru.galnelio.domain_gif.model.AddGifModel
import ru.galnelio.domain_gif.model.GifItemModel
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.db.dao.AttachesDao
import ru.galnelio.osnova.db.dao.EntryDao
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.usecase.UseCaseV2
import ru.galnelio.osnova.usecase.gif.exceptions.FavoriteGifsAuthRequiredException

class AddFavoriteGifUseCase @Inject constructor(
	coroutineDispatcher: CoroutineDispatcher,
	private val gifRepository: GifRepository,
	private val auth: Auth,
	private val entryDao: EntryDao,
	private val attachesDao: AttachesDao
): UseCaseV2<AddFavoriteGifUseCase.Param, Unit>(coroutineDispatcher) {

	/**
	 * runCatching turns the auth exception and the getOrThrow failure into a failed Result.
	 */
	override suspend fun execute(param: Param): Result<Unit> = kotlin.runCatching {
		if (!auth.isLoggedIn()) {
			throw FavoriteGifsAuthRequiredException()
		}

		// Only one of uuid and id is non-null, depending on the Param subtype, and both go to
		// every repository call.
		val uuid = (param as? Param.Andropov)?.uuid
		val id = (param as? Param.Tenor)?.id

		val model = resolveModel(param)
		// A non-null value means one already existed, and it is kept in previous so it can be
		// written back as the timestamp.
		val previous = gifRepository.saveFavorite(uuid, id).getOrNull()
		if (previous != null) {
			gifRepository.setFavoriteTimestamp(uuid, id, System.currentTimeMillis() / 1000)
		}
		val source = when (param) {
			is Param.Andropov -> "andropov"
			is Param.Tenor -> "tenor"
		}
		val result = gifRepository.saveModel(source, id, model)
		// Restore the previous timestamp when saving failed
		if (result.exceptionOrNull() != null && previous != null) {
			gifRepository.setFavoriteTimestamp(uuid, id, previous)
		}
		// Rethrows the save failure after the rollback, so trimming is skipped.
		result.getOrThrow()
		// A failed count read counts as 0, so trimming runs only when the count is above 100, for
		// example at 101.
		val favoriteCount = gifRepository.getFavoriteCount().getOrDefault(0)
		if (favoriteCount > 100) {
			gifRepository.trimFavorites()
		}
	}

	private suspend fun resolveModel(param: Param): AddGifModel? = when(param) {
		is Param.Andropov -> {
			val uuid = param.uuid
			val uuidForSearch = "%${uuid}%"

			attachesDao.findAttachById(uuid).let { attach ->
				if (attach != null) {
					// The thumb uuid must match exactly. The attach's own thumb is checked first,
					// then the video's, then the movie's, and only the movie passes its bitrate.
					val model = attach.thumb?.takeIf { it.uuid == uuid }?.let { thumb ->
						createAndropovModel(thumb)
					} ?: attach.video?.takeIf { it.thumb?.uuid == uuid }?.let { video ->
						video.andropovType?.let { andropovType ->
							video.thumb?.let { thumb ->
								createAndropovModel(thumb, andropovType)
							}
						}
					} ?: attach.movie?.takeIf { it.thumb?.uuid == uuid }?.let { movie ->
						movie.andropovType?.let { andropovType ->
							movie.thumb?.let { thumb ->
								createAndropovModel(thumb, andropovType, movie.bitrate)
							}
						}
					}
					if (model != null) {
						return model
					}
				}
			}

			// Returns early only for a Leonardo item, and a failed lookup falls through.
			gifRepository.findGifByUuid(uuid).getOrNull().let { gif ->
				if (gif is GifItemModel.Leonardo) {
					return AddGifModel.Raw(gif.andropov)
				}
			}

			val block = entryDao.getBlock(uuidForSearch, uuid)

			if (block != null) {
				// The first media item with a matching thumb uuid wins; the video fallback does
				// not check the uuid.
				val blockMediaThumb = block.media?.firstOrNull { (it.thumb?.uuid == uuid) }

				val model: AddGifModel.Andropov? = if (blockMediaThumb != null) {
					blockMediaThumb.andropovType?.let { type ->
						blockMediaThumb.thumb?.let { thumb ->
							createAndropovModel(thumb, type)
						}
					}
				} else null

				if (model != null) {
					model
				} else {
					block.video?.let { video ->
						video.andropovType?.let { type ->
							video.thumb?.let { thumb ->
								createAndropovModel(thumb, type)
							}
						}
					}
				}
			} else {
				null
			}
		}
		is Param.Tenor -> null
	}

	/**
	 * Returns null if any required thumb field is missing; a given type or bitrate overrides the
	 * thumb's own, and size may be null.
	 */
	private fun createAndropovModel(thumb: Embeds.DBThumb, andropovType: String? = null, bitrate: Long? = null): AddGifModel.Andropov? {
		val andropovType = andropovType ?: thumb.andropovType ?: return null
		val type = thumb.type ?: return null
		val width = thumb.width ?: return null
		val height = thumb.height ?: return null
		val uuid = thumb.uuid ?: return null
		val color = thumb.color ?: return null
		val size = thumb.size
		val bitrate = bitrate ?: thumb.bitrate
		return AddGifModel.Andropov(
			andropovType,
			AddGifModel.Andropov.Data(
				width,
				height,
				type,
				uuid,
				color,
				bitrate,
				size
			)
		)
	}

	sealed interface Param {
		data class Tenor(val id: String): Param
		data class Andropov(val uuid: String): Param
	}

}
