/*
 * Declares a single method that injects fields into a SubsiteInfoFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SubsiteInfoFragment_GeneratedInjector {
  void injectSubsiteInfoFragment(SubsiteInfoFragment subsiteInfoFragment);
}
