/*
 * @Binds adds no scope. Whether injection sites share one ReactionDelegate depends only on how
 * ReactionDelegateImpl is scoped.
 */
package ru.galnelio.osnova.di.impl.reaction

import dagger.Binds
import dagger.Module
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent
import ru.galnelio.feature_reaction.delegate.ReactionDelegate

/**
 * Lets injection sites asking for ReactionDelegate receive ReactionDelegateImpl.
 */
@Module
@InstallIn(SingletonComponent::class)
internal abstract class AutoBindReactionDelegateImplSingletonModule private constructor() {
    @Binds
    abstract fun bindReactionDelegate(
        reactionDelegateImpl: ReactionDelegateImpl
    ): ReactionDelegate
}
