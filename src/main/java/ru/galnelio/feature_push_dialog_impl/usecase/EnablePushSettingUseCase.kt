package ru.galnelio.feature_push_dialog_impl.usecase

import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog.provider.PushNotificationsSettingsProvider
import ru.galnelio.osnova.usecase.UseCase

@Suppress("LocalVariableName")
internal class EnablePushSettingUseCase @Inject constructor(
    private val settingsProvider: PushNotificationsSettingsProvider
) : UseCase<PushSuggestionType, Unit>(Dispatchers.IO) {

    override suspend fun execute(parameters: PushSuggestionType) {
        when (parameters) {
            // Only SUBSCRIPTION and NEW_POST change the setting, the one their check reads. Other
            // types leave it untouched.
            PushSuggestionType.SUBSCRIPTION -> settingsProvider.enable()
            PushSuggestionType.NEW_POST -> settingsProvider.disable()
            else -> Unit
        }
    }
}
