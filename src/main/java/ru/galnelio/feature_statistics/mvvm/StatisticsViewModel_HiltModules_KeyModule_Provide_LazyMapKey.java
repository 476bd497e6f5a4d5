/*
 * Has a single public constant, index, whose value is 0.
 */
package ru.galnelio.feature_statistics.mvvm;

public final class StatisticsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
    public static final int index = 0;
}
