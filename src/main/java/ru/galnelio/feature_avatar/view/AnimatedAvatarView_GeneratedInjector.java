package ru.galnelio.feature_avatar.view;

/**
 * Hilt_AnimatedAvatarView casts its view component to this to inject the view.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = AnimatedAvatarView.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.ViewComponent.class)
public interface AnimatedAvatarView_GeneratedInjector {
    void injectAnimatedAvatarView(AnimatedAvatarView animatedAvatarView);
}
