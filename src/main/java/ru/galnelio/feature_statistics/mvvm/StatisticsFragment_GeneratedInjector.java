package ru.galnelio.feature_statistics.mvvm;

/**
 * Implemented by the Hilt component. onAttach casts the generated component to it.
 */
public interface StatisticsFragment_GeneratedInjector {
    void inject(StatisticsFragment statisticsFragment);
}
