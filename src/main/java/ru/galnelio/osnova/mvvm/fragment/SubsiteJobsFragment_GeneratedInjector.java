/*
 * Declares a single method that injects fields into a SubsiteJobsFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SubsiteJobsFragment_GeneratedInjector {
  void injectSubsiteJobsFragment(SubsiteJobsFragment subsiteJobsFragment);
}
