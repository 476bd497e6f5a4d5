/*
 * Hilt entry point in the fragment component declaring the method that injects a
 * RatingTabsFragment's fields.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = RatingTabsFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface RatingTabsFragment_GeneratedInjector {
  void injectRatingTabsFragment(RatingTabsFragment ratingTabsFragment);
}
