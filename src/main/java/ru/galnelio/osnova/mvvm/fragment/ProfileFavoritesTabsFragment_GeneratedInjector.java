/*
 * Hilt entry point installed in the fragment component, declaring the method that injects fields
 * into a ProfileFavoritesTabsFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = ProfileFavoritesTabsFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface ProfileFavoritesTabsFragment_GeneratedInjector {
  void injectProfileFavoritesTabsFragment(ProfileFavoritesTabsFragment profileFavoritesTabsFragment);
}
