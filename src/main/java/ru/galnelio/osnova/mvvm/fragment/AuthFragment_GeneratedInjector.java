/*
 * Hilt entry point in FragmentComponent; Hilt_AuthFragment casts its generated component to this
 * type and calls inject on itself.
 */
package ru.galnelio.osnova.mvvm.fragment;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface AuthFragment_GeneratedInjector {
  void inject(AuthFragment authFragment);
}
