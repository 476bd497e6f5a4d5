package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the ProfileFavoritesFragment whose injected fields get set.
 */
public interface ProfileFavoritesFragment_GeneratedInjector {
  void injectProfileFavoritesFragment(ProfileFavoritesFragment profileFavoritesFragment);
}
