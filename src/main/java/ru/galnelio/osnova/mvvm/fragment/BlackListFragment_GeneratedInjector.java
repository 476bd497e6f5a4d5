/*
 * Entry point installed in FragmentComponent; Hilt_BlackListFragment's inject casts the component
 * to it so the component can inject a BlackListFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = BlackListFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface BlackListFragment_GeneratedInjector {
  void inject(BlackListFragment blackListFragment);
}
