package ru.galnelio.osnova.mvvm.topics;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The fragment's Hilt component is cast to this type to inject TopicsFragment.
 */
@OriginatingElement(topLevelClass = TopicsFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TopicsFragment_GeneratedInjector {
  /**
   Injects the dependencies into the given fragment. Called from {@link Hilt_TopicsFragment}.
   */
   void inject(TopicsFragment topicsFragment);
}
