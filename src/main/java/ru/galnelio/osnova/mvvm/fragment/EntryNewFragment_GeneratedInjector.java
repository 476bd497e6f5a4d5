/*
 * Entry point on FragmentComponent through which the component injects an EntryNewFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EntryNewFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface EntryNewFragment_GeneratedInjector {
  void inject(EntryNewFragment entryNewFragment);
}
