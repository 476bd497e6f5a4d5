/*
 * Entry point into the fragment component that Hilt_PushPermissionDialog casts its component to
 * when injecting a PushPermissionDialog.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.pushPermission;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = PushPermissionDialog.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PushPermissionDialog_GeneratedInjector {
  void inject(PushPermissionDialog pushPermissionDialog);
}
