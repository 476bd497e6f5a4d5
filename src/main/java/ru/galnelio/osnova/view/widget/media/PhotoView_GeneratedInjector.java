/*
 * Hilt entry point in ViewComponent. Hilt_PhotoView reaches it by casting generatedComponent() and
 * then calls inject with the PhotoView being built.
 */
package ru.galnelio.osnova.view.widget.media;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PhotoView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface PhotoView_GeneratedInjector {
    void inject(PhotoView photoView);
}
