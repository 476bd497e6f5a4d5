/*
 * Backs a screen that shows one achievement. On creation it asks the shared delegate to load the
 * achievement, and the delegate's callback fills the Compose state for the title, the description
 * and ownership. Clicks become one-shot Action values in a state flow that the screen observes.
 * Sharing depends on the id stored by that callback, so it does nothing until a load has succeeded
 * with a non-null id.
 */
package ru.galnelio.feature_achievements.mvvm.achievementViewer

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import coil3.network.NetworkHeaders
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.feature_achievements.delegates.AchievementModelDelegate
import ru.galnelio.feature_achievements.delegates.AchievementModelDelegateImpl
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam
import ru.galnelio.osnova.di.impl.myAccount.MyAccountImpl

@HiltViewModel(assistedFactory = AchievementViewerViewModel.Factory::class)
class AchievementViewerViewModel @AssistedInject constructor(
    @Assisted achievement: AchievementsFragmentParam.Achievement,
    private val flavorConfiguration: FlavorConfiguration,
    private val modelDelegate: AchievementModelDelegateImpl,
    private val myAccount: MyAccountImpl,
) : ViewModel(), AchievementModelDelegate by modelDelegate {
    @AssistedFactory interface Factory {
        fun create(achievement: AchievementsFragmentParam.Achievement): AchievementViewerViewModel
    }

    sealed interface Action {
        data class ShareImage(val url: String, val text: String): Action
        data class ShowErrorDialog(val message: Unit): Action
        data object NavigateBack: Action
    }

    /**
     * Written only by the load callback, so it stays null before a successful load or when the
     * loaded id is null.
     */
    private var achievementId: Long? = null

    /**
     * A StateFlow keeps only the latest value and skips a value equal to the current one, so a
     * second NavigateBack emits nothing unless another action came in between.
     */
    internal val mutableActions: MutableStateFlow<Action?> = MutableStateFlow(null)
    val actions: StateFlow<Action?> = mutableActions.asStateFlow()

    val isProcessing = mutableStateOf(false)
    val isOwnAchievement = mutableStateOf(false)
    /**
     * Built once when the view model is created, from the delegate's key and value pair, so image
     * requests carry that single header.
     */
    val imageHeaders: MutableState<NetworkHeaders> = mutableStateOf(
        modelDelegate.authHeaders().let { (key, value) ->
            NetworkHeaders.Builder().apply { set(key, value) }.build()
        }
    )

    val title = mutableStateOf("")
    val description = mutableStateOf(AnnotatedString(""))

    init {
        modelDelegate.loadAchievement(
            achievementId = achievement.id,
            type = achievement.type,
            viewModelScope = viewModelScope,
            callback = object : AchievementModelDelegate.Callback {
                override fun onAchievementLoaded(
                    id: Long?,
                    userId: Long?,
                    title: String,
                    description: AnnotatedString,
                ) {
                    this@AchievementViewerViewModel.achievementId = id
                    this@AchievementViewerViewModel.title.value = title
                    this@AchievementViewerViewModel.description.value = description
                    // Both a known owner and a match with the signed-in account are needed. For
                    // example, userId 5 against account 5 gives true, while a null userId gives
                    // false whatever the account.
                    this@AchievementViewerViewModel.isOwnAchievement.value = userId != null && userId == myAccount.getAccountId()
                }
                override fun onError() {
                    mutableActions.value = Action.ShowErrorDialog(Unit)
                }
            }
        )
    }

    /** Shares the achievement's picture from the site, with the site's name in the text. */
    fun onShareClicked() {
        val id = achievementId ?: return
        isProcessing.value = true
        // The configured title serves both as the host of the share URL and as the share text, and
        // the id becomes a path segment.
        mutableActions.value = Action.ShareImage("https://${flavorConfiguration.title}/achievements/$id/share", flavorConfiguration.title)
    }

    fun onBackClicked() {
        mutableActions.value = Action.NavigateBack
    }
}
