package ru.galnelio.osnova.mvvm.topBlogs;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

/**
 * The fragment's Hilt component is cast to this type to inject TopBlogsFragment.
 */
@OriginatingElement(topLevelClass = TopBlogsFragment.class)
@GeneratedEntryPoint
@InstallIn(FragmentComponent.class)
public interface TopBlogsFragment_GeneratedInjector {
  /**
   Injects the dependencies into the given fragment. Called from {@link Hilt_TopBlogsFragment}.
   */
   void inject(TopBlogsFragment topBlogsFragment);
}
