/*
 * Loads the next search page, starting from the stored last id or 0. It then saves that page's
 * subsites and entries under the loader's tags in one transaction, and posts an idle or error
 * network state.
 */
package ru.galnelio.osnova.mvvm.model

import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API

suspend fun SearchModel.DataLoader.loading(query: String, type: String) {
    try {
        val result = API.instance.methodsV2.search(query, type, lastId = lastIdLiveData.value ?: 0).result

        val lastId = result?.lastId
        // LiveData.value may only be set on the main thread; a null result stores null here.
        withContext(Dispatchers.Main) {
            lastIdLiveData.value = lastId
        }

        if (result != null) {
            entriesRepo.withTransaction {
                result.subsites.apply {
                    subsitesRepo.addSubsites(this?.users, tags.users)
                    subsitesRepo.addSubsites(this?.sections, tags.sections)
                    subsitesRepo.addSubsites(this?.companies, tags.companies)
                }
                entriesRepo.insertAllV2(result.contents, tags.contents)
            }
        }

        networkStateLiveData.postValue(BaseViewModel.NetworkState.idle())
    } catch (th: Throwable) {
        // A cancelled coroutine also throws, and in that case no error state is posted.
        if (coroutineContext.isActive) {
            networkStateLiveData.postValue(BaseViewModel.NetworkState.error(R.string.error_while_request))
        }
    }
}
