/*
 * Entry point installed in the fragment component; Hilt_UserReactionsFragment casts its component
 * to it and injects the fragment once, on first attach.
 */
package ru.galnelio.osnova.mvvm.fragment.userReactions;

@dagger.hilt.codegen.OriginatingElement(topLevelClass = UserReactionsFragment.class)
@dagger.hilt.internal.GeneratedEntryPoint
@dagger.hilt.InstallIn(dagger.hilt.android.components.FragmentComponent.class)
public interface UserReactionsFragment_GeneratedInjector {
  void injectUserReactionsFragment(UserReactionsFragment userReactionsFragment);
}
