/*
 * Declares the Hilt entry point in the fragment component through which a WarningDialog gets its
 * fields injected.
 */
package ru.galnelio.osnova.common.dialogs;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = WarningDialog.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface WarningDialog_GeneratedInjector {
  void injectWarningDialog(WarningDialog warningDialog);
}
