/*
 * Supplies a RatingFragment with a ratings repository and a navigation event bus. The constructor
 * keeps one provider per dependency. On each call, injectMembers fetches from both providers,
 * repository first, and passes the values to the static setters.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;
import javax.inject.Provider;

import ru.galnelio.core_common.delegate.navigation.NavigationEventBus;
import ru.galnelio.osnova.storage.RatingsRepo;

/**
 * ratingsRepo and navigationEventBus are written; the fields must remain visible in this package.
 */
public final class RatingFragment_MembersInjector implements MembersInjector<RatingFragment> {
  private final Provider<RatingsRepo> ratingsRepoProvider;

  private final Provider<NavigationEventBus> navigationEventBusProvider;

  public RatingFragment_MembersInjector(Provider<RatingsRepo> ratingsRepoProvider,
      Provider<NavigationEventBus> navigationEventBusProvider) {
    this.ratingsRepoProvider = ratingsRepoProvider;
    this.navigationEventBusProvider = navigationEventBusProvider;
  }

  @Override
  public void injectMembers(RatingFragment instance) {
    // The two assignments are separate steps with no rollback. If the repository assignment
    // succeeds but the next provider's get() throws, the fragment keeps the repository and has no
    // event bus.
    injectRatingsRepo(instance, ratingsRepoProvider.get());
    injectNavigationEventBus(instance, navigationEventBusProvider.get());
  }
  public static void injectRatingsRepo(RatingFragment instance, RatingsRepo ratingsRepo) {
    instance.ratingsRepo = ratingsRepo;
  }

  public static void injectNavigationEventBus(RatingFragment instance,
      NavigationEventBus navigationEventBus) {
    instance.navigationEventBus = navigationEventBus;
  }
}
