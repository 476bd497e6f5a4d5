/*
 * Hilt entry point in the view component; the base social accounts view casts its component to
 * this type to inject a SocialAccountsView.
 */
package ru.galnelio.osnova.view.widget;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SocialAccountsView.class)
@GeneratedEntryPoint
@InstallIn(ViewComponent.class)
public interface SocialAccountsView_GeneratedInjector {
  void inject(SocialAccountsView paramSocialAccountsView);
}
