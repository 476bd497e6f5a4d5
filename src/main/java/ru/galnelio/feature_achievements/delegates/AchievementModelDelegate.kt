package ru.galnelio.feature_achievements.delegates

import androidx.compose.ui.text.AnnotatedString
import kotlinx.coroutines.flow.StateFlow

/** The 3D model of an achievement as the preview's web view shows it. */
interface AchievementModelDelegate {
    /** The model page to load; empty until the achievement and the preview's size are known. */
    val achievementUrl: StateFlow<String>

    /** The header the web view sends with the page request. */
    val modelHeader: Pair<String, String>

    fun onWebviewError(message: String)

    fun onSetModelSize(size: Int)

    interface Callback {
        fun onAchievementLoaded(id: Long?, userId: Long?, title: String, description: AnnotatedString)
        fun onError()
    }
}
