/*
 * Declares a single method that injects fields into a SubsiteFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SubsiteFragment_GeneratedInjector {
  void injectSubsiteFragment(SubsiteFragment subsiteFragment);
}
