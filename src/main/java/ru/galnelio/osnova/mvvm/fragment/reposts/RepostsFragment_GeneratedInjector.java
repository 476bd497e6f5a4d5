/*
 * Hilt's fragment component implements this method; Hilt_RepostsFragment casts its component to
 * this type and calls it once, on first attach.
 */
package ru.galnelio.osnova.mvvm.fragment.reposts;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = RepostsFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface RepostsFragment_GeneratedInjector {
  void injectRepostsFragment(RepostsFragment repostsFragment);
}
