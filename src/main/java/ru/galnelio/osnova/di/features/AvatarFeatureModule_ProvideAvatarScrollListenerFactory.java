/*
 * Dagger provider for the avatar scroll listener. Every get call creates a fresh
 * AvatarFeatureModule, so no module state carries between calls, and the static helper returns
 * that module's provideAvatarScrollListener result.
 */
package ru.galnelio.osnova.di.features;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.galnelio.feature_avatar.scroll.AvatarScrollListener;

public final class AvatarFeatureModule_ProvideAvatarScrollListenerFactory implements Provider {
    @Override // javax.inject.Provider
    public AvatarScrollListener get() {
        return proxyProvideAvatarScrollListener(new AvatarFeatureModule());
    }

    public static AvatarScrollListener proxyProvideAvatarScrollListener(AvatarFeatureModule instance) {
        AvatarScrollListener proxyInstance = instance.provideAvatarScrollListener();
        Preconditions.b(proxyInstance);
        return proxyInstance;
    }
}
