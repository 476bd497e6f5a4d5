/*
 * Hilt entry point in FragmentComponent; Hilt_AboutFragment casts its generated component to this
 * type and calls inject on itself.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AboutFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface AboutFragment_GeneratedInjector {
  void inject(AboutFragment aboutFragment);
}
