/*
 * Hilt entry point in the view component; the base entry bottom view casts its component to this
 * type to inject an EntryBottomView.
 */
package ru.galnelio.osnova.view.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = EntryBottomView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface EntryBottomView_GeneratedInjector {
  void inject(EntryBottomView paramEntryBottomView);
}
