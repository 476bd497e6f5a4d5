/*
 * Declares a single binding for the app-wide component. Dagger only reads this class and never
 * creates it, so its constructor is private.
 */
package ru.galnelio.osnova.mvvm.fragment.userReactions.delegate

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

/**
 * Dagger module that supplies UserReactionsNavigatorDelegateImpl for UserReactionsNavigatorDelegate.
 */
@Module
@InstallIn(SingletonComponent::class)
abstract class AutoBindUserReactionsNavigatorDelegateImplSingletonModule private constructor() {
  /**
   * Any injection of the interface gets what Hilt builds for UserReactionsNavigatorDelegateImpl.
   */
  @Binds
  abstract fun bindUserReactionsNavigatorDelegate(impl: UserReactionsNavigatorDelegateImpl): UserReactionsNavigatorDelegate
}
