package ru.galnelio.feature_achievements.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import ru.galnelio.domain_achievements.model.AchievementType

/** What the achievements screen opens with. */
sealed interface AchievementsFragmentParam : Parcelable {
    /** The list of a user's achievements; null lists every achievement. */
    @Parcelize
    data class List(val userId: Long?) : AchievementsFragmentParam

    /** A just received user achievement. */
    @Parcelize
    data class New(val achievementId: Long) : AchievementsFragmentParam

    /** One achievement in the viewer. */
    @Parcelize
    data class Achievement(val id: Long, val type: AchievementType) : AchievementsFragmentParam
}
