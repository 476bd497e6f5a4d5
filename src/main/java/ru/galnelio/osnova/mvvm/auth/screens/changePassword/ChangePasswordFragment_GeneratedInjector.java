/*
 * Entry point installed in the fragment component; Hilt_ChangePasswordFragment casts its component
 * to this type and calls inject on the first attach.
 */
package ru.galnelio.osnova.mvvm.auth.screens.changePassword;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = ChangePasswordFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface ChangePasswordFragment_GeneratedInjector {
  /**
   * Fills the injectable members of the given fragment from the fragment component.
   */
  void inject(ChangePasswordFragment changePasswordFragment);
}
