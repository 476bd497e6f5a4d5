package ru.galnelio.feature_notifications.bans;

/**
 * generatedComponent() is cast to this type to inject the fragment once.
 */
public interface BannedContentFragment_GeneratedInjector {
   void injectFragment(BannedContentFragment bannedContentFragment);
}
