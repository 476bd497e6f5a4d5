package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the OnboardingFragment whose injected fields get set.
 */
public interface OnboardingFragment_GeneratedInjector {
  void injectOnboardingFragment(OnboardingFragment onboardingFragment);
}
