package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the PlusFragment instance that receives its dependencies.
 */
public interface PlusFragment_GeneratedInjector {
  void injectPlusFragment(PlusFragment plusFragment);
}
