package ru.galnelio.osnova.mvvm.topics;

/**
 * The fragment's Hilt component is cast to this type to inject TopicsFragment.
 */
public interface TopicsFragment_GeneratedInjector {
  /**
   Injects the dependencies into the given fragment. Called from {@link Hilt_TopicsFragment}.
   */
   void inject(TopicsFragment topicsFragment);
}
