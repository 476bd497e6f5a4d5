/*
 * Hilt entry point installed in ViewComponent. Hilt_PostMenuView casts its generatedComponent() to
 * this type and passes the PostMenuView being built to inject.
 */
package ru.galnelio.osnova.view.widget.postMenu;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = PostMenuView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface PostMenuView_GeneratedInjector {
    void inject(PostMenuView postMenuView);
}
