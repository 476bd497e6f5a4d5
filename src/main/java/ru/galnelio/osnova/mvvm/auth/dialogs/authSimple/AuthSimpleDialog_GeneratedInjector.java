/*
 * Entry point into the fragment component that Hilt_AuthSimpleDialog uses to inject an
 * AuthSimpleDialog when it attaches.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authSimple;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = AuthSimpleDialog.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface AuthSimpleDialog_GeneratedInjector {
  void inject(AuthSimpleDialog authSimpleDialog);
}
