/*
 * Holds only one public constant, index, fixed at 0.
 */
package ru.galnelio.feature_statistics.mvvm;

public final class StatisticsViewModel_HiltModules_BindsModule_Bind_LazyMapKey {
    public static final int index = 0;
}
