package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the ProfileFavoritesTabsFragment that receives its dependencies.
 */
public interface ProfileFavoritesTabsFragment_GeneratedInjector {
  void injectProfileFavoritesTabsFragment(ProfileFavoritesTabsFragment profileFavoritesTabsFragment);
}
