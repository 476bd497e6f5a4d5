package ru.galnelio.feature_achievements.mvvm;

/**
 * Hilt_AchievementsFragment casts its component to this type to inject an AchievementsFragment.
 */
public interface AchievementsFragment_GeneratedInjector {
    void inject(AchievementsFragment achievementsFragment);
}
