/*
 * Fills local storage with the signed-in user's subsite subscriptions for a paged list keyed by
 * tag. Every load type does the same thing: fetch the whole list in one call and swap the tag's
 * rows inside a transaction. It then reports that pagination has ended.
 */
package ru.galnelio.osnova.domain.mediator

import androidx.paging.ExperimentalPagingApi
import androidx.paging.LoadType
import androidx.paging.PagingState
import androidx.paging.RemoteMediator

import javax.inject.Inject

import ru.galnelio.osnova.db.pojo.SubsiteDrawerPojo
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.sdk.methods.OsnovaMethodsV2
import ru.galnelio.osnova.sdk.model.OsnovaResult
import ru.galnelio.osnova.storage.SubsitesRepo

@OptIn(ExperimentalPagingApi::class)
class SubsiteSubscriptionsPagingMediator @Inject constructor(
    private val tag: String,
    private val api: OsnovaMethodsV2.Methods,
    private val repo: SubsitesRepo,
) : RemoteMediator<Int, SubsiteDrawerPojo>(){
    override suspend fun load(loadType: LoadType, state: PagingState<Int, SubsiteDrawerPojo>): MediatorResult {
        return try {
            if(!Auth.getInstance().isAuthorized()){
                repo.clearSubscriptions(tag)
            }
            // The id may be null when no subsite is signed in. This is a plain let, not ?.let, so
            // a null items list passes through.
            val items = api.subsiteSubscriptions(Auth.getInstance().getSubsite()?.id)
                .result?.items.let {
                    // A response is dropped if the user is not authorized, so the transaction
                    // below leaves the tag empty.
                    if (Auth.getInstance().isAuthorized())
                        it
                    else
                        null
                }
            repo.withTransaction {
                repo.clearSubscriptions(tag)
                repo.insertSubscriptions(items?: emptyList(), tag)
            }
            // The single call returns everything, so no further pages are requested.
            MediatorResult.Success(endOfPaginationReached = true)
        }catch (e:Exception){
            // Any exception, whether from the request or from storage, becomes an Error result.
            MediatorResult.Error(e)
        }
    }
}
