package ru.galnelio.feature_badges.delegate.ktx

import ru.artrobot.siliconrus.R
import ru.galnelio.feature_badges.delegate.BadgesDelegate

/** The screen a badge's offer leads to: the Plus or the Pro subscription. */
val BadgesDelegate.Navigation.destinationId: Int
    get() = when (this) {
        BadgesDelegate.Navigation.Plus -> R.id.plusMoreFragment
        BadgesDelegate.Navigation.Pro -> R.id.proMoreFragment
    }
