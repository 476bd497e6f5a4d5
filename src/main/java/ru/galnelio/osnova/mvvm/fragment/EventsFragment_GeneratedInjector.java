package ru.galnelio.osnova.mvvm.fragment;

public interface EventsFragment_GeneratedInjector {
  /**
   * Implemented by the component that fills EventsFragment's fields at attach time.
   */
  void inject(EventsFragment eventsFragment);
}
