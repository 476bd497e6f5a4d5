package ru.galnelio.osnova.mvvm.fragment.userReactions;

/**
 * Implemented by the generated component; Hilt_UserReactionsFragment calls it once per instance.
 */
public interface UserReactionsFragment_GeneratedInjector {
  void injectUserReactionsFragment(UserReactionsFragment userReactionsFragment);
}
