/*
 * Entry point on FragmentComponent through which the component injects a FiltersFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = FiltersFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface FiltersFragment_GeneratedInjector {
  void inject(FiltersFragment filtersFragment);
}
