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
   * it.
   */
  Lazy<T> provideLazy(A ref, KProperty<?> property);
}
