package ru.galnelio.osnova.util;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

/**
 * Provider for delegate creation
 * @param <A> to whom this delegate will be supplied
 * @param <T> type for lazy
 */
public interface LazyProvider<A, T> {
  /**
   * Gets the object the delegate serves and the delegated property, and returns the Lazy behind
   * it; Kotlin calls it as the provideDelegate operator of `by`.
   */
  Lazy<T> provideDelegate(A ref, KProperty<?> property);
}
