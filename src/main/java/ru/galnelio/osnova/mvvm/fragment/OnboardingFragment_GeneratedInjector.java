/*
 * Hilt entry point in the fragment component; its method, named inject, fills an
 * OnboardingFragment's fields.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = OnboardingFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface OnboardingFragment_GeneratedInjector {
  void inject(OnboardingFragment onboardingFragment);
}
