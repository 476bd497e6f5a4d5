/*
 * Hilt entry point installed in the fragment component; its single method injects dependencies
 * into a StatisticsFragment.
 */
package ru.galnelio.feature_statistics.mvvm;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = StatisticsFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface StatisticsFragment_GeneratedInjector {
    void inject(StatisticsFragment statisticsFragment);
}
