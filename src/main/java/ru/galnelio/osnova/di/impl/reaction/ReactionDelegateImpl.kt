/*
 * Updates a reaction on a scope supplied by its host and maps failures to navigation or a
 * snackbar. attach stores the scope and callback in mutable fields, and showReaction reads them
 * when it runs. Both members are extensions on ReactionDelegate, so callers invoke them with a
 * ReactionDelegate receiver in scope.
 */
package ru.galnelio.osnova.di.impl.reaction

import android.content.Context
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.delegate.snackbar.ktx.toSnackbarData
import ru.galnelio.osnova.usecase.reaction.UpdateReactionUseCase
import ru.galnelio.osnova.usecase.reaction.exception.AuthRequiredException
import ru.galnelio.osnova.usecase.reaction.exception.SubscriptionRequiredException
import ru.galnelio.osnova.usecase.reaction.exception.UnableToUpdateException

/**
 * attach() must run before showReaction(); until then scope and callback are null.
 */
class ReactionDelegateImpl @Inject constructor(
    private val context: Context,
    private val updateReactionUseCase: UpdateReactionUseCase,
    private val navigationEventBus: NavigationEventBus,
) : ReactionDelegate {
    /**
     * Set only by attach. A second attach replaces both the scope and the callback.
     */
    private var scope: CoroutineScope? = null
    private var callback: ReactionDelegate.Callback? = null

    override fun ReactionDelegate.showReaction(reactionContent: ReactionContent, reactionId: Int) {
        // Throws IllegalArgumentException if attach() was never called.
        requireNotNull(scope).launch {
            // Success needs no action here. Only the three listed exception types get a response,
            // and any other failure is silently dropped.
            updateReactionUseCase.executeCatching(
                UpdateReactionUseCase.Params(
                    content = reactionContent,
                    id = reactionId
                )
            ).onFailure { t ->
                when (t) {
                    is AuthRequiredException -> navigationEventBus.onAuthRequested()
                    is SubscriptionRequiredException -> navigationEventBus.onPlusRequested()
                    is UnableToUpdateException -> {
                        val snackbarData = t.toSnackbarData(context, R.string.error_while_request)
                        // callback is assigned together with scope in attach, so once launch has
                        // run, this check cannot fail.
                        requireNotNull(callback).onSnackbar(snackbarData)
                    }
                }
            }
        }
    }

    override fun ReactionDelegate.attach(
        scope: CoroutineScope,
        callback: ReactionDelegate.Callback
    ) {
        // The qualified this is needed because the parameter names shadow the fields, and the
        // extension receiver is a different object.
        this@ReactionDelegateImpl.scope = scope
        this@ReactionDelegateImpl.callback = callback
    }
}
