package ru.galnelio.osnova.dialog.mediaOptionsDialog;

/**
 * Hilt_MediaOptionsDialog casts the fragment's component to this type; the dialog has no injected fields.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = MediaOptionsDialog.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface MediaOptionsDialog_GeneratedInjector {
  void injectMediaOptionsDialog(MediaOptionsDialog mediaOptionsDialog);
}
