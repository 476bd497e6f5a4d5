/*
 * Declares a single method that injects fields into a VotersFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

public interface VotersFragment_GeneratedInjector {
  void injectVotersFragment(VotersFragment votersFragment);
}
