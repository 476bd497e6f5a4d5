/*
 * Entry point on FragmentComponent for injecting an EntryFragment, a class imported from the entry
 * subpackage rather than declared here.
 */
package ru.galnelio.osnova.mvvm.fragment;

import ru.galnelio.osnova.mvvm.fragment.entry.EntryFragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = EntryFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface EntryFragment_GeneratedInjector {
  void inject(EntryFragment entryFragment);
}
