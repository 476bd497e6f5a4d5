/*
 * Hilt entry point installed in the view component; the base cover view casts its component to
 * this type to inject a SubsiteCoverView.
 */
package ru.galnelio.osnova.view;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SubsiteCoverView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface SubsiteCoverView_GeneratedInjector {
  void inject(SubsiteCoverView paramSubsiteCoverView);
}
