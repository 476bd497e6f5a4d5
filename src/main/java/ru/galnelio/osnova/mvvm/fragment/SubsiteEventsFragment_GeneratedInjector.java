/*
 * Declares a single method that injects fields into a SubsiteEventsFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface SubsiteEventsFragment_GeneratedInjector {
  void injectSubsiteEventsFragment(SubsiteEventsFragment subsiteEventsFragment);
}
