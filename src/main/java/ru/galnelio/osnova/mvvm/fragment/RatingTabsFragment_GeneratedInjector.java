package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the RatingTabsFragment that receives its dependencies.
 */
public interface RatingTabsFragment_GeneratedInjector {
  void injectRatingTabsFragment(RatingTabsFragment ratingTabsFragment);
}
