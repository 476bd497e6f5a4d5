/*
 * Entry point in the fragment component; Hilt_EmailSentFragment casts its component to this type
 * and calls inject when it first attaches.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSent;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EmailSentFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface EmailSentFragment_GeneratedInjector {
  /**
   * Injects the given fragment's members from the fragment component.
   */
  void inject(EmailSentFragment emailSentFragment);
}
