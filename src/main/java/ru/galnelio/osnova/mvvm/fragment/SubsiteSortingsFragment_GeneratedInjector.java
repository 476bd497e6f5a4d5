/*
 * Declares a single method that injects fields into a SubsiteSortingsFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SubsiteSortingsFragment_GeneratedInjector {
  void injectSubsiteSortingsFragment(SubsiteSortingsFragment subsiteSortingsFragment);
}
