/*
 * Dagger provider for the avatar provider. Each get builds a new AvatarFeatureModule and passes it
 * to the static helper, which asks that module for the provider, passes the result to
 * Preconditions.b and returns it.
 */
package ru.galnelio.osnova.di.features;

import dagger.internal.Preconditions;
import dagger.internal.Provider;

import ru.galnelio.feature_avatar.provider.AvatarProvider;

public final class AvatarFeatureModule_ProvideAvatarProviderFactory implements Provider {
    @Override // javax.inject.Provider
    public AvatarProvider get() {
        return proxyProvideAvatarProvider(new AvatarFeatureModule());
    }

    public static AvatarProvider proxyProvideAvatarProvider(AvatarFeatureModule instance) {
        AvatarProvider proxyInstance = instance.provideAvatarProvider();
        Preconditions.b(proxyInstance);
        return proxyInstance;
    }
}
