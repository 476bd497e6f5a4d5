package ru.galnelio.osnova.mvvm.topBlogs;

/**
 * The fragment's Hilt component is cast to this type to inject TopBlogsFragment.
 */
public interface TopBlogsFragment_GeneratedInjector {
  /**
   Injects the dependencies into the given fragment. Called from {@link Hilt_TopBlogsFragment}.
   */
   void inject(TopBlogsFragment topBlogsFragment);
}
