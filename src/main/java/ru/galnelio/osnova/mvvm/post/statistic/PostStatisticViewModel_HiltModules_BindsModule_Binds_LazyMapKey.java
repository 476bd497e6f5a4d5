/*
 * Holds only a public static final int lazyMapKey, fixed at 0.
 */
package ru.galnelio.osnova.mvvm.post.statistic;

public final class PostStatisticViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
    public static final int lazyMapKey = 0;
}
