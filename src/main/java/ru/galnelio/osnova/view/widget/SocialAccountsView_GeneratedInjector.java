package ru.galnelio.osnova.view.widget;

/**
 * Implemented by the object that generatedComponent() returns; inject() casts to it.
 */
public interface SocialAccountsView_GeneratedInjector {
  void inject(SocialAccountsView paramSocialAccountsView);
}
