package ru.galnelio.osnova.mvvm.fragment;

/**
 * Implemented by the component that fills RepostsFragment's fields. Hilt_RepostsFragment casts to
 * this type.
 */
@dagger.hilt.codegen.OriginatingElement(topLevelClass = RepostsFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface RepostsFragment_GeneratedInjector {
  void inject(RepostsFragment repostsFragment);
}
