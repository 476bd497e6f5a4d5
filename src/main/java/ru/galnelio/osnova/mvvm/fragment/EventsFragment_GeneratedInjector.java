/*
 * Entry point on FragmentComponent through which the component injects an EventsFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EventsFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface EventsFragment_GeneratedInjector {
  void inject(EventsFragment eventsFragment);
}
