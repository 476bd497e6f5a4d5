/*
 * Entry point installed in the fragment component. Hilt_SubsiteSubscribersFragment casts
 * generatedComponent() to it and calls inject once, on first attach, to fill the fragment's
 * injected members.
 */
package ru.galnelio.osnova.mvvm.subsiteSubscribers;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(topLevelClass = SubsiteSubscribersFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface SubsiteSubscribersFragment_GeneratedInjector {
  /**
   Injects the dependencies into the given fragment. Called from {@link Hilt_SubsiteSubscribersFragment}.
   */
   void inject(SubsiteSubscribersFragment subsiteSubscribersFragment);
}
