package ru.galnelio.osnova.view.widget.media;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * Member injection for one MediaView instance, reached by casting the view component to this
 * type.
 */
@OriginatingElement(topLevelClass = MediaView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface MediaView_GeneratedInjector {
    void inject(MediaView mediaView);
}
