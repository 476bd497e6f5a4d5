/*
 * Connects the reaction domain to a remote and a local data source. Asset lists and per-content
 * counters are read from the local store. Assets are refreshed from the remote source and written
 * back. User and donated reactions are paged straight from the remote source. Companion helpers
 * turn remote DTOs into database entities, and injected mappers then turn those entities into
 * domain models, so fetched and cached data share one shape. updateReactionId returns fresh
 * counters without storing them; updateReactionCounters is the separate step that writes counters
 * to the local store.
 */
package ru.galnelio.data_reaction

import androidx.paging.PagingData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.galnelio.core_model.donatedReaction.DonatedReactionModel
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_model.reaction.ReactionsModel
import ru.galnelio.core_model.userReaction.UserReactionModel
import ru.galnelio.data_reaction.ktx.toCacheKey
import ru.galnelio.data_reaction.mapper.DonatedReactionModelMapper
import ru.galnelio.data_reaction.mapper.ReactionAssetModelMapper
import ru.galnelio.data_reaction.mapper.ReactionCounterModelMapper
import ru.galnelio.data_reaction.mapper.UserReactionModelMapper
import ru.galnelio.domain_reaction.ReactionRepository
import ru.galnelio.domain_reaction.ktx.getContentId
import ru.galnelio.domain_reaction.model.DonateReactionContent
import ru.galnelio.domain_reaction.model.ReactionAssetModel
import ru.galnelio.domain_reaction.model.UserReactionContent
import ru.galnelio.osnova.datasource.reaction.ReactionLocalDataSource
import ru.galnelio.osnova.datasource.reaction.ReactionRemoteDataSource
import ru.galnelio.osnova.db.entities.ReactionAssetDb
import ru.galnelio.osnova.db.entities.ReactionCounterDb
import ru.galnelio.osnova.paging.CursorPagingSource
import ru.galnelio.osnova.paging.SortingValuePagingSource
import ru.galnelio.osnova.paging.model.CursorPagingInfo
import ru.galnelio.osnova.paging.model.PagingInfo
import ru.galnelio.osnova.paging.pagingFlow
import ru.galnelio.osnova.sdk.model.AssetsDto
import ru.galnelio.osnova.sdk.model.reaction.ReactionsDto

class ReactionRepositoryImpl(
    private val remoteDataSource: ReactionRemoteDataSource,
    private val localDataSource: ReactionLocalDataSource,

    private val assetMapper: ReactionAssetModelMapper,
    private val counterMapper: ReactionCounterModelMapper,
    private val userReactionMapper: UserReactionModelMapper,
    private val donatedReactionMapper: DonatedReactionModelMapper
) : ReactionRepository {

    override fun getAssetsStream(): Flow<List<ReactionAssetModel>> {
        return localDataSource.getAssets().map { assetMapper.mapList(it) }
    }

    /**
     * Models are built before updateAssets runs, so a mapping exception leaves the cached list
     * untouched. Because both steps sit inside mapCatching, an exception from either becomes a
     * failed Result instead of propagating.
     */
    override suspend fun invalidateAndGetAssets(): Result<List<ReactionAssetModel>> {
        return remoteDataSource.getAssets()
            .mapCatching { dto ->
                val list = toAssetEntities(dto.reactions)
                val models = assetMapper.mapList(list)
                localDataSource.updateAssets(ArrayList(list))
                models
            }
    }

    override suspend fun getReactionCounters(
        content: ReactionContent
    ): Result<List<ReactionsModel.CounterModel>> {
        // The key derived from the content selects whose counters are read. updateReactionCounters
        // and toCounterEntities derive the same key, so reads and writes must keep agreeing on
        // toCacheKey.
        val key = content.toCacheKey()
        return localDataSource.getCounters(key).map { counterMapper.mapList(it) }
    }

    override fun paginateUserReactions(content: UserReactionContent): Flow<PagingData<UserReactionModel>> {
        return pagingFlow(pagingSourceFactory = {
            SortingValuePagingSource { offset, limit, sortingValue ->
                val method = when (content) {
                    is UserReactionContent.Comment -> remoteDataSource::getUserCommentReactions
                    is UserReactionContent.Post -> remoteDataSource::getUserPostReactions
                }
                val reactions = method(content.contentId, offset, limit, sortingValue)
                val items = reactions.reactions.map(userReactionMapper::convert)
                // The page's lastSortingValue travels with the items so the paging source has a
                // value to continue after.
                PagingInfo(items, reactions.lastSortingValue)
            }
        })
    }

    override suspend fun updateReactionId(
        content: ReactionContent,
        reason: Int,
        explanation: String?
    ): Result<List<ReactionsModel.CounterModel>> {
        // Posts pass contentId through toInt() while comments pass it unchanged. Exceptions from
        // converting the reply to counters are captured by mapCatching as a failed Result.
        return when (content) {
            is ReactionContent.Comment -> remoteDataSource.updateCommentReaction(content.contentId, reason, explanation)
            is ReactionContent.Post -> remoteDataSource.updatePostReaction(content.contentId.toInt(), reason, explanation)
        }.mapCatching { reactions ->
            counterMapper.mapList(toCounterEntities(reactions, content))
        }
    }

    override suspend fun updateReactionCounters(
        content: ReactionContent,
        models: List<ReactionsModel.CounterModel>
    ): Result<Unit> {
        val key = content.toCacheKey()
        val contentId = content.getContentId()
        // Each model keeps its count and selection, its assetId is stored as reactionId, and every
        // row shares one contentId and cache key.
        val entities = models.map { counter ->
            ReactionCounterDb(
                count = counter.count,
                reactionId = counter.assetId,
                contentId = contentId,
                contentEntityHash = key,
                isSelected = counter.isSelected
            )
        }
        return localDataSource.updateCounters(ArrayList(entities))
    }

    override fun paginateDonatedReactions(content: DonateReactionContent): Flow<PagingData<DonatedReactionModel>> {
        return pagingFlow(pagingSourceFactory = {
            CursorPagingSource { offset, limit, cursor ->
                val reactions = when (content) {
                    is DonateReactionContent.Comment -> remoteDataSource.getCommentDonatedReactions(content.contentId, offset, limit, cursor)
                    is DonateReactionContent.Post -> remoteDataSource.getPostDonatedReactions(content.contentId, offset, limit, cursor)
                }
                val items = reactions.donations.map(donatedReactionMapper::convert)
                // The cursor comes first and the items second, the reverse of PagingInfo's
                // argument order.
                CursorPagingInfo(reactions.cursor, items)
            }
        })
    }

    companion object {
        /**
         * Example: if dto.reactionId is 5 and the counters have ids 3, 5 and 7, only the row with
         * id 5 gets isSelected true. If reactionId matches no counter, no row is selected.
         */
        private fun toCounterEntities(dto: ReactionsDto, content: ReactionContent): List<ReactionCounterDb> {
            return dto.counters.map { counter ->
                ReactionCounterDb(
                    count = counter.count,
                    reactionId = counter.id,
                    contentId = content.getContentId(),
                    contentEntityHash = content.toCacheKey(),
                    // the counter of the reaction the user has set is highlighted
                    isSelected = counter.id == dto.reactionId
                )
            }
        }

        /**
         * The list index is stored as the second value, keeping the remote order. For assets [a,
         * b, c], those values are 0, 1 and 2.
         */
        private fun toAssetEntities(assets: List<AssetsDto.ReactionAsset>): List<ReactionAssetDb> {
            return assets.mapIndexed { index, asset ->
                ReactionAssetDb(asset.id, index, asset.type, asset.staticUuid, asset.animatedUuid)
            }
        }
    }
}
