/*
 * Declares a single method that injects fields into a SubsitesByTagFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SubsitesByTagFragment_GeneratedInjector {
  void injectSubsitesByTagFragment(SubsitesByTagFragment subsitesByTagFragment);
}
