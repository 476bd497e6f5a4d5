/*
 * Declares a single method that injects fields into a SingleRootFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SingleRootFragment_GeneratedInjector {
  void injectSingleRootFragment(SingleRootFragment singleRootFragment);
}
