package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.storage.RatingsRepo;

/**
 * Only ratingsRepo is written; the field must remain visible in this package.
 */
public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
  public static void injectRatingsRepo(RatingFragment instance, RatingsRepo ratingsRepo) {
    instance.ratingsRepo = ratingsRepo;
  }
}
