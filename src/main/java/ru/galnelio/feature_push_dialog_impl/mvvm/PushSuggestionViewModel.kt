/*
 * Drives the dialog that suggests turning on one kind of push notification. provideConfiguration
 * maps a PushSuggestionType to an icon and title, stores it as the selected type, publishes the
 * item on items and sends a show event. onSubmitButtonClicked then reads that stored type to send
 * the matching turn-on event, signal submitEvents and enable the setting through
 * EnablePushSettingUseCase. Both run in viewModelScope, so their work stops when the ViewModel is
 * cleared.
 */
package ru.galnelio.feature_push_dialog_impl.mvvm

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.feature_push_dialog.PushSuggestionItem
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog.provider.CloseAnalyticEventProvider
import ru.galnelio.feature_push_dialog.provider.PushSuggestionItemProvider
import ru.galnelio.feature_push_dialog.provider.ShowAnalyticEventProvider
import ru.galnelio.feature_push_dialog.provider.TurnOnAnalyticEventProvider
import ru.galnelio.feature_push_dialog_impl.analytic.AnalyticEventProvider
import ru.galnelio.feature_push_dialog_impl.usecase.EnablePushSettingUseCase

internal class PushSuggestionViewModel @Inject constructor(
    private val suggestionItemProvider: PushSuggestionItemProvider,
    private val closeAnalyticEventProvider: CloseAnalyticEventProvider,
    private val showAnalyticEventProvider: ShowAnalyticEventProvider,
    private val turnOnAnalyticEventProvider: TurnOnAnalyticEventProvider,
    private val analyticEventProvider: AnalyticEventProvider,
    private val enablePushSettingUseCase: EnablePushSettingUseCase
) : ViewModel() {

    /**
     * The last item is replayed: the screen configures in onViewCreated and collects only once
     * started, so it still gets the item.
     */
    private val mutableItems = MutableSharedFlow<PushSuggestionItem>(replay = 1)
    val items: SharedFlow<PushSuggestionItem> = mutableItems

    /**
     * No replay and no buffer: emit waits until every current collector has taken the event, and
     * an event emitted while nothing collects is dropped rather than kept for a later collector.
     */
    private val mutableSubmitEvents = MutableSharedFlow<Unit>()
    val submitEvents: SharedFlow<Unit> = mutableSubmitEvents

    /**
     * Starts as LIKE, so a submit before any provideConfiguration call reports
     * like_pushpopup_turnon_tap and enables the LIKE setting.
     */
    private val selectedType = MutableStateFlow(PushSuggestionType.LIKE)

    /**
     * Each click launches its own coroutine, so two quick clicks send two analytics events and
     * enable the setting twice.
     */
    fun onSubmitButtonClicked() {
        viewModelScope.launch {
            val analyticEvent = when (selectedType.value) {
                PushSuggestionType.COMMENT -> "comments_pushpopup_turnon_tap"
                PushSuggestionType.LIKE -> "like_pushpopup_turnon_tap"
                PushSuggestionType.FAVORITE -> "bookmarks_pushpopup_turnon_tap"
                PushSuggestionType.SUBSCRIPTION -> "follow_pushpopup_turnon_tap"
                PushSuggestionType.NEW_POST -> "editor_pushpopup_turnon_tap"
            }
            analyticEventProvider.sendEvent(analyticEvent)
            // The screen is signalled before the setting is enabled, and this emit suspends until
            // collectors have received it, so the use case call waits for them.
            mutableSubmitEvents.emit(Unit)
            enablePushSettingUseCase.executeCatching(selectedType.value)
        }
    }

    /**
     * Calling again with another type replaces the replayed item, so a screen that subscribes
     * later sees only the newest configuration.
     */
    fun provideConfiguration(type: PushSuggestionType) {
        viewModelScope.launch {
            val item = when (type) {
                PushSuggestionType.COMMENT -> PushSuggestionItem(
                    iconRes = R.drawable.ic_comment_filled,
                    titleRes = R.string.push_suggestion_summary_comment
                )

                PushSuggestionType.LIKE -> PushSuggestionItem(
                    iconRes = R.drawable.ic_like_filled,
                    titleRes = R.string.push_suggestion_summary_like
                )

                PushSuggestionType.FAVORITE -> PushSuggestionItem(
                    iconRes = R.drawable.ic_favorite_filled,
                    titleRes = R.string.push_suggestion_summary_favorite
                )

                PushSuggestionType.SUBSCRIPTION -> PushSuggestionItem(
                    iconRes = R.drawable.ic_subscription_filled,
                    titleRes = R.string.push_suggestion_summary_subscription
                )

                PushSuggestionType.NEW_POST -> PushSuggestionItem(
                    iconRes = R.drawable.ic_document_filled,
                    titleRes = R.string.push_suggestion_summary_new_post,
                )
            }

            val analyticShowEvent = when (type) {
                PushSuggestionType.COMMENT -> "comments_pushpopup_show"
                PushSuggestionType.LIKE -> "like_pushpopup_show"
                PushSuggestionType.FAVORITE -> "bookmarks_pushpopup_show"
                PushSuggestionType.SUBSCRIPTION -> "follow_pushpopup_show"
                PushSuggestionType.NEW_POST -> "editor_pushpopup_show"
            }
            // The type is stored before the item is emitted. Any submit made after the item
            // reaches the screen therefore uses this same type, e.g. FAVORITE gives
            // bookmarks_pushpopup_turnon_tap.
            selectedType.update { type }
            mutableItems.emit(item)
            analyticEventProvider.sendEvent(analyticShowEvent)
        }
    }
}
