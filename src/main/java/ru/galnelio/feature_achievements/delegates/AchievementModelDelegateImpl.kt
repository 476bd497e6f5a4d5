/*
 * Fetches an achievement, builds its model page address and publishes it through achievementUrl
 * with the preview size appended. loadAchievement stores the callback and runs the fetches in the
 * caller's scope. onSetModelSize may arrive before or after the fetches, because updateUrl waits
 * until both the page and the size are known. Only the achievement fetch is required: its failure
 * calls onError, while a failed view data or caption lookup just leaves that query parameter out.
 */
package ru.galnelio.feature_achievements.delegates

import android.net.Uri
import androidx.compose.ui.text.AnnotatedString
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.domain_achievements.usecase.GetAchievementUseCase
import ru.galnelio.domain_achievements.usecase.GetAchievementViewDataStringUseCase
import ru.galnelio.domain_achievements.usecase.GetUserAchievementCaptionUseCase
import ru.galnelio.osnova.AppConfiguration
import ru.galnelio.osnova.devicetoken.DeviceToken
import timber.log.Timber

/**
 * Loads an achievement for its view model and builds the site's model page for it: the glb model,
 * its view data and, on a user's achievement, the caption drawn on it (the user's nickname), at the
 * preview's size.
 */
class AchievementModelDelegateImpl @Inject constructor(
    private val getAchievementUseCase: GetAchievementUseCase,
    private val getAchievementViewDataStringUseCase: GetAchievementViewDataStringUseCase,
    private val getUserAchievementCaptionUseCase: GetUserAchievementCaptionUseCase,
) : AchievementModelDelegate {
    private var callback: AchievementModelDelegate.Callback? = null
    private var modelPage: String? = null
    private var modelSize: Int? = null

    override val achievementUrl = MutableStateFlow("")

    /**
     * This is a getter, so the device token is read again on every access.
     */
    override val modelHeader: Pair<String, String> get() = authHeaders()

    fun authHeaders(): Pair<String, String> = "X-Device-Token" to DeviceToken.get()

    fun loadAchievement(
        achievementId: Long,
        type: AchievementType,
        viewModelScope: CoroutineScope,
        callback: AchievementModelDelegate.Callback,
    ) {
        this.callback = callback
        viewModelScope.launch {
            val item = getAchievementUseCase.executeCatching(GetAchievementUseCase.Param(achievementId, type))
                .getOrElse { return@launch callback.onError() }
            val viewData = getAchievementViewDataStringUseCase
                .executeCatching(GetAchievementViewDataStringUseCase.Param(achievementId, type)).getOrNull()
            // A caption is requested only for an achievement that has a userId.
            val caption = item.userId?.let {
                getUserAchievementCaptionUseCase.executeCatching(GetUserAchievementCaptionUseCase.Param(it)).getOrNull()
            }
            // appendQueryParameter encodes each value. Because glb is always added, the address
            // already has a query, which updateUrl relies on when it appends with &.
            modelPage = Uri.parse(AppConfiguration.instance.baseUrl + "/achievements/model").buildUpon()
                .appendQueryParameter("glb", item.glb)
                .apply { viewData?.let { appendQueryParameter("viewData", it) } }
                .apply { caption?.let { appendQueryParameter("text", it) } }
                .build().toString()
            updateUrl()
            callback.onAchievementLoaded(item.id, item.userId, item.title, AnnotatedString(item.description))
        }
    }

    override fun onWebviewError(message: String) {
        Timber.e(message)
        // Does nothing if no achievement load has set the callback yet.
        callback?.onError()
    }

    override fun onSetModelSize(size: Int) {
        modelSize = size
        updateUrl()
    }

    private fun updateUrl() {
        val page = modelPage ?: return
        val size = modelSize ?: return
        // For example, a page ending in ?glb=a with a size of 300 gives ?glb=a&size=300. Setting
        // an equal value again does not make the StateFlow re-emit.
        achievementUrl.value = "$page&size=$size"
    }
}
