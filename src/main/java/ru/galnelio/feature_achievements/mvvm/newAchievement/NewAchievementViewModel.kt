/*
 * Backs a screen announcing a newly earned achievement. On creation it loads the achievement as a
 * user achievement through the shared delegate, and the callback fills the title, the description
 * and the owner id. Clicks become Action values published through a state flow that the screen
 * observes. Opening the owner's achievement list waits on the owner id from a successful load.
 */
package ru.galnelio.feature_achievements.mvvm.newAchievement

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.AnnotatedString
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import dagger.hilt.android.lifecycle.HiltViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import ru.galnelio.domain_achievements.model.AchievementType
import ru.galnelio.feature_achievements.delegates.AchievementModelDelegate
import ru.galnelio.feature_achievements.delegates.AchievementModelDelegateImpl
import ru.galnelio.feature_achievements.model.AchievementsFragmentParam

@HiltViewModel(assistedFactory = NewAchievementViewModel.Factory::class)
class NewAchievementViewModel @AssistedInject constructor(
    @Assisted param: AchievementsFragmentParam.New,
    private val modelDelegate: AchievementModelDelegateImpl,
) : ViewModel(), AchievementModelDelegate by modelDelegate {
    @AssistedFactory interface Factory {
        fun create(param: AchievementsFragmentParam.New): NewAchievementViewModel
    }

    sealed interface Action {
        data class OpenUserAchievements(val userId: Long): Action
        data class ShowErrorDialog(val message: Unit): Action
        data object NavigateBack: Action
    }

    /**
     * The achievement's owner; stays null until the load callback sets it.
     */
    private var userId: Long? = null

    /**
     * Holds only the latest action, and assigning a value equal to the current one, such as
     * NavigateBack again, emits nothing new.
     */
    internal val mutableActions: MutableStateFlow<Action?> = MutableStateFlow(null)
    val actions: StateFlow<Action?> = mutableActions.asStateFlow()

    val title = mutableStateOf("")
    val description = mutableStateOf(AnnotatedString(""))

    init {
        // Only the id comes from the parameter; the type is always User here.
        modelDelegate.loadAchievement(
            achievementId = param.achievementId,
            type = AchievementType.User,
            viewModelScope = viewModelScope,
            callback = object : AchievementModelDelegate.Callback {
                override fun onAchievementLoaded(
                    id: Long?,
                    userId: Long?,
                    title: String,
                    description: AnnotatedString,
                ) {
                    // The callback's id is ignored, and only the owner id is kept for the later
                    // navigation.
                    this@NewAchievementViewModel.userId = userId
                    this@NewAchievementViewModel.title.value = title
                    this@NewAchievementViewModel.description.value = description
                }
                override fun onError() {
                    mutableActions.value = Action.ShowErrorDialog(Unit)
                }
            }
        )
    }

    fun onOpenMyAchievementsClicked() {
        // With no owner id, whether from a failed load or a null owner, the click does nothing.
        userId?.let { mutableActions.value = Action.OpenUserAchievements(it) }
    }

    fun onBackClicked() {
        mutableActions.value = Action.NavigateBack
    }
}
