/*
 * Hilt entry point installed in the fragment component through which a PlusFragment receives
 * injected fields.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PlusFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PlusFragment_GeneratedInjector {
  void injectPlusFragment(PlusFragment plusFragment);
}
