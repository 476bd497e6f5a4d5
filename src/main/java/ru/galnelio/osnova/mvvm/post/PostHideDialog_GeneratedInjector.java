package ru.galnelio.osnova.mvvm.post;

/**
 * The object from generatedComponent() is cast to this type in onAttach.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = PostHideDialog.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface PostHideDialog_GeneratedInjector {
    void injectPostHideDialog(PostHideDialog postHideDialog);
}
