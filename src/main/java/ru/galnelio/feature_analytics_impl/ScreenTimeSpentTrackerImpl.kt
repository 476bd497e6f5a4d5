/*
 * Works out how the app was opened and reports screen sessions: each new screen sends one hit
 * after a one-second delay, then a ping every five seconds while it stays shown. onNewIntent sets
 * currentKey, and once a later screen starts, trackScreenTime replaces currentKey with the
 * previous screen's key, so the hit carries where the user came from. Pings go through an
 * unbounded channel to a collector coroutine started in init, which sends them in groups of
 * twelve. onScreenPaused ends the session and asks that collector to send any partial group.
 */
package ru.galnelio.feature_analytics_impl

import android.content.Intent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.selects.select
import ru.galnelio.feature_analytics.ScreenTimeSpentTracker
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_analytics.model.ScreenTimeSpentParam
import ru.galnelio.feature_analytics_impl.model.ScreenTimeSpentPingModel
import ru.galnelio.feature_analytics_impl.usecase.SendScreenHitAnalyticsUseCase
import ru.galnelio.feature_analytics_impl.usecase.SendScreenPingAnalyticsUseCase

class ScreenTimeSpentTrackerImpl(
    private val scope: CoroutineScope,
    private val hitUseCase: SendScreenHitAnalyticsUseCase,
    private val pingUseCase: SendScreenPingAnalyticsUseCase,
) : ScreenTimeSpentTracker {
    private var sessionId: String? = null
    private var sessionJob: Job? = null
    private var lastScreenId: Int? = null
    private var lastKey: ScreenTimeSpentKey? = null
    private var currentKey: ScreenTimeSpentKey = ScreenTimeSpentKey.Launcher

    override fun onNewIntent(intent: Intent?) {
        // Branches are checked in order, so an intent with the push extra counts as Push even if
        // it also has data.
        currentKey = when {
            intent == null -> ScreenTimeSpentKey.Unknown
            intent.hasExtra("google.sent_time") -> ScreenTimeSpentKey.Push
            intent.hasExtra("app_shortcut_intent_key") -> ScreenTimeSpentKey.Launcher
            intent.data != null -> {
                intent.data.toString().let { data ->
                    val sourcesOrMediums = arrayOf("source", "medium").flatMap {
                        listOf("$it=", "$it/")
                    }
                    when (val key = sourcesOrMediums.firstNotNullOfOrNull { needle ->
                        data.indexOf(needle)
                            .takeIf { it >= 0 } // Prevent IOOBE on negative index
                            ?.let { data.substring(it + needle.length) }
                            ?.takeWhile { it.isLetter() || it == '_' }
                    }) {
                        null -> ScreenTimeSpentKey.Unknown
                        else -> ScreenTimeSpentKey.Source(key)
                    }
                }
            }
            intent.action == Intent.ACTION_MAIN && intent.hasCategory(Intent.CATEGORY_LAUNCHER) -> {
                ScreenTimeSpentKey.Launcher
            }
            else -> ScreenTimeSpentKey.Unknown
        }
    }

    private val pingChannel = Channel<ScreenTimeSpentPingModel>(Channel.UNLIMITED)
    private val flushChannel = Channel<Unit>(Channel.UNLIMITED)

    init {
        // This loop runs until the scope is cancelled, and pings is touched only inside it.
        scope.launch {
            val pings = mutableListOf<ScreenTimeSpentPingModel>()
            while (true) {
                select<Unit> {
                    pingChannel.onReceive { m ->
                        pings.add(m)
                        if (pings.size == 12) { // Pings are sent in batches of 12
                            // A copy is sent so that clearing the buffer does not empty the list
                            // being sent.
                            sendPingList(pings.toList())
                            pings.clear()
                        }
                    }

                    flushChannel.onReceive {
                        if (pings.isNotEmpty()) {
                            sendPingList(pings.toList())
                            pings.clear()
                        }
                    }
                }
            }
        }
    }

    private suspend fun sendPingList(list: List<ScreenTimeSpentPingModel>) {
        pingUseCase.executeCatching(SendScreenPingAnalyticsUseCase.Param(list))
    }

    override fun trackScreenTime(param: ScreenTimeSpentParam) {
        // Repeat calls for the same screen and key start nothing; after onScreenPaused clears
        // lastScreenId, the same screen starts a new session.
        if (lastScreenId == null || param.id != lastScreenId || param.key != lastKey) {
            // Cancelling during the one-second delay drops the pending hit, so screens left within
            // a second send nothing.
            sessionJob?.cancel()
            sessionJob = scope.launch {
                delay(1000)
                // The previous screen's key becomes the source in the hit; the first screen keeps
                // the key set by onNewIntent.
                lastKey?.let { currentKey = it }
                lastScreenId = param.id
                lastKey = param.key
                // If the hit fails, no pings are sent and sessionId keeps its earlier value.
                val hit = hitUseCase.executeCatching(
                    SendScreenHitAnalyticsUseCase.Param(
                        currentKey.key, param.key.key, param.userId,
                        param.postId, param.entriesTag
                    )
                ).getOrNull() ?: return@launch
                sessionId = hit.id
                while (isActive) {
                    delay(5000)

                    // Timestamps are in whole seconds.
                    val ping = ScreenTimeSpentPingModel(hit.id, System.currentTimeMillis() / 1000)
                    pingChannel.send(ping)
                }
            }
        }
    }

    override fun onScreenPaused() {
        lastScreenId = null
        lastKey = null
        sessionJob?.cancel()
        // On the unbounded channel this request is queued, and the collector sends whatever is
        // buffered below twelve.
        flushChannel.trySend(Unit)
    }

    override val screenName: String?
        get() = sessionId
}
