/*
 * Entry point in FragmentComponent that Hilt_BlackListSearchFragment casts its component to when
 * injecting a BlackListSearchFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = BlackListSearchFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface BlackListSearchFragment_GeneratedInjector {
  void inject(BlackListSearchFragment blackListSearchFragment);
}
