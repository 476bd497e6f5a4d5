/*
 * Hilt entry point installed in FragmentComponent; the base fragment casts its component to it to
 * inject BannedContentFragment's members.
 */
package ru.galnelio.feature_notifications.bans;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = BannedContentFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface BannedContentFragment_GeneratedInjector {
   void injectFragment(BannedContentFragment bannedContentFragment);
}
