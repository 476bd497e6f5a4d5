/*
 * Entry point on FragmentComponent through which the component injects a DrawerFragment.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = DrawerFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface DrawerFragment_GeneratedInjector {
  void inject(DrawerFragment drawerFragment);
}
