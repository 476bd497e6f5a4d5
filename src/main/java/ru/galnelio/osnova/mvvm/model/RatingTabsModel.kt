/*
 * Loads the rating tabs from the API on creation and on each loadTabs call, replaces the stored
 * ratings, then publishes tab name and tag pairs with a screen state. Once tabs are shown, later
 * failures keep them visible and report through a one-shot error event.
 */
package ru.galnelio.osnova.mvvm.model

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.postEvent
import ru.galnelio.osnova.livedata.LiveDataEvent
import ru.galnelio.osnova.mvvm.BaseViewModel
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.storage.RatingsRepo
import ru.galnelio.osnova.storage.RepoTags

@HiltViewModel
class RatingTabsModel @Inject constructor(
    private val ratingsRepo: RatingsRepo
) : BaseViewModel() {

    val tabs = MutableLiveData<List<Pair<String, String>>>()
    // The screen state with the error text to show in the ERROR state.
    val state = MutableLiveData<Pair<State, Any?>>()
    val errors = MutableLiveData<LiveDataEvent<Any>>()

    init {
        loadTabs()
    }

    fun loadTabs() {
        // With tabs already shown, a reload stays NORMAL instead of switching to LOADING.
        state.value = Pair(
            if (tabs.value?.isNotEmpty() == true) {
                State.NORMAL
            } else {
                State.LOADING
            },
            null
        )
        viewModelScope.launch(Dispatchers.Main) {
            kotlin.runCatching {
                val response = API.instance.methodsV2.rating()
                // Hand the loaded rating over through the IO dispatcher
                val result = withContext(Dispatchers.IO) { response }
                // An empty tab or subsite list counts as a failure, and the repository is left
                // unchanged.
                if (result.tabs.isEmpty() || result.subsites.isEmpty()) {
                    state.value = Pair(State.ERROR, R.string.error_loading_wrong)
                } else {
                    withContext(Dispatchers.IO) {
                        // Ratings are stored before the tabs are published, and an exception
                        // thrown here also ends in onFailure.
                        ratingsRepo.replaceRatings(result, RepoTags.ratingTag())
                    }
                    tabs.value = result.tabs.map { it.name to it.tag }
                    state.value = Pair(State.NORMAL, null)
                }
            }.onFailure {
                // Existing tabs stay on screen and the error goes out as an event; with no tabs,
                // the ERROR state carries the message.
                if (tabs.value?.isNotEmpty() == true) {
                    state.value = Pair(State.NORMAL, null)
                    errors.postEvent(R.string.error_loading_wrong)
                } else {
                    state.value = Pair(State.ERROR, R.string.error_loading_wrong)
                }
            }
        }
    }
}
