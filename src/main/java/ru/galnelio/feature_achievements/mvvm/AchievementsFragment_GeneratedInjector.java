/*
 * Hilt entry point in the fragment component that lets the component inject fields into an
 * AchievementsFragment.
 */
package ru.galnelio.feature_achievements.mvvm;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = AchievementsFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface AchievementsFragment_GeneratedInjector {
    /**
     * Called once per fragment instance from Hilt_AchievementsFragment.onAttach, guarded by its
     * injected flag.
     */
    void inject(AchievementsFragment achievementsFragment);
}
