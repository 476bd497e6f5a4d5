/*
 * Offers one static setter that writes a caller-supplied OsnovaConfiguration into a
 * RepostsFragment's field; no provider is kept here.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class RepostsFragment_MembersInjector implements MembersInjector<RepostsFragment> {
  public static void injectConfiguration(RepostsFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
