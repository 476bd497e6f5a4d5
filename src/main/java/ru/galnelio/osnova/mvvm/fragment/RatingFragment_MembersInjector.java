package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.osnova.storage.RatingsRepo;

/**
 * Only ratingsRepo is written; the field must remain visible in this package.
 */
public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
  private final Provider<RatingsRepo> ratingsRepoProvider;

  public RatingFragment_MembersInjector(Provider<RatingsRepo> ratingsRepoProvider) {
    this.ratingsRepoProvider = ratingsRepoProvider;
  }

  @Override
  public void injectMembers(RatingFragment instance) {
    injectRatingsRepo(instance, ratingsRepoProvider.get());
  }
  public static void injectRatingsRepo(RatingFragment instance, RatingsRepo ratingsRepo) {
    instance.ratingsRepo = ratingsRepo;
  }
}
