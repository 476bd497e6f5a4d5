/*
 * Hilt entry point in the fragment component that declares the method injecting a
 * ProfileFavoritesFragment's fields.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = ProfileFavoritesFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface ProfileFavoritesFragment_GeneratedInjector {
  void injectProfileFavoritesFragment(ProfileFavoritesFragment profileFavoritesFragment);
}
