/*
 * Provides a static setter that assigns an OsnovaConfiguration directly to an EventsFragment's
 * configuration field.
 */
package ru.galnelio.osnova.mvvm.fragment;

import dagger.MembersInjector;

import ru.galnelio.osnova.OsnovaConfiguration;

public final class EventsFragment_MembersInjector implements MembersInjector<EventsFragment> {
  public static void injectConfiguration(EventsFragment instance,
      OsnovaConfiguration configuration) {
    instance.configuration = configuration;
  }
}
