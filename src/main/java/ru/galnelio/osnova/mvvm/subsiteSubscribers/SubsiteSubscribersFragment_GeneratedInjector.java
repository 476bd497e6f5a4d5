package ru.galnelio.osnova.mvvm.subsiteSubscribers;

/**
 * The fragment's Hilt component is cast to this type to inject SubsiteSubscribersFragment.
 */
public interface SubsiteSubscribersFragment_GeneratedInjector {
  /**
   Injects the dependencies into the given fragment. Called from {@link Hilt_SubsiteSubscribersFragment}.
   */
   void inject(SubsiteSubscribersFragment subsiteSubscribersFragment);
}
