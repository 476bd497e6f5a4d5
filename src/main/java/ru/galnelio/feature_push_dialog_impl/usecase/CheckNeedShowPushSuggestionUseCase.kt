/*
 * Decides for a given suggestion type whether to show the push-notification prompt, and records
 * the prompt time whenever it answers yes. It combines the system notification flag, a per-type
 * setting from PushNotificationsSettingsProvider and the last prompt time from
 * PushStorageProvider. Since a true result already stamps the time, call it only when the prompt
 * will really be shown.
 */
package ru.galnelio.feature_push_dialog_impl.usecase

import android.app.NotificationManager
import android.content.Context
import android.os.Build
import androidx.core.content.ContextCompat
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog.provider.PushNotificationsSettingsProvider
import ru.galnelio.feature_push_dialog.provider.PushStorageProvider
import ru.galnelio.osnova.usecase.UseCase

@Suppress("LocalVariableName")
class CheckNeedShowPushSuggestionUseCase @Inject constructor(
    private val context: Context,
    coroutineDispatcher: CoroutineDispatcher,
    private val pushNotificationsSettingsProvider: PushNotificationsSettingsProvider,
    private val pushStorageProvider: PushStorageProvider
) : UseCase<PushSuggestionType, Boolean>(coroutineDispatcher) {

    override suspend fun execute(parameters: PushSuggestionType): Boolean {
        // Below Android 13 (API 33, TIRAMISU) this never suggests the prompt.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return false
        }

        val notificationManager = ContextCompat.getSystemService(context, NotificationManager::class.java)
            ?: return false

        // If the call throws, notifications count as disabled, which favours showing the prompt.
        val areNotificationsEnabled = runCatching { notificationManager.areNotificationsEnabled() }.getOrNull() ?: false

        // Seven days is 604,800,000 ms: a last prompt 8 days ago passes, one 3 days ago does not,
        // and a stored time of 0 passes at once.
        val passLastPromptTimer = System.currentTimeMillis() - pushStorageProvider.getLastPromptTime() >= TimeUnit.DAYS.toMillis(7)
        val settingEnabled = when (parameters) {
            PushSuggestionType.COMMENT,
            PushSuggestionType.LIKE,
            PushSuggestionType.FAVORITE
            -> true
            PushSuggestionType.SUBSCRIPTION -> pushNotificationsSettingsProvider.isEnabled()
            PushSuggestionType.NEW_POST -> pushNotificationsSettingsProvider.shouldShowPrompt()
        }

        // Show the suggestion when system notifications or the per-type setting are off, but at
        // most once per 7 days. COMMENT, LIKE and FAVORITE depend only on the system flag.
        val isNeedShowPush = (!areNotificationsEnabled || !settingEnabled) && passLastPromptTimer
        // This stamp makes every call within the next 7 days return false.
        if (isNeedShowPush) {
            pushStorageProvider.setLastPromptTime(System.currentTimeMillis())
        }

        return isNeedShowPush
    }
}
