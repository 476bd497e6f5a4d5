/*
 * Declares a single method that injects fields into a SearchFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SearchFragment_GeneratedInjector {
  void injectSearchFragment(SearchFragment searchFragment);
}
