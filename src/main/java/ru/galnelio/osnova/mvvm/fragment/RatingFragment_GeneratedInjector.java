package ru.galnelio.osnova.mvvm.fragment;

/**
 * Entry point taking the RatingFragment whose injected fields get set.
 */
public interface RatingFragment_GeneratedInjector {
  void injectRatingFragment(RatingFragment ratingFragment);
}
