/*
 * Turns a post or comment id into navigation to the user-reactions screen. Both public methods
 * wrap the id in a UserReactionsFragmentParam with its content type and hand it to open. open
 * posts the route on the navigation bus from a coroutine in the injected scope.
 */
package ru.galnelio.osnova.mvvm.fragment.userReactions.delegate

import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.mvvm.fragment.userReactions.model.UserReactionsFragmentParam
import ru.galnelio.osnova.mvvm.fragment.userReactions.model.UserReactionsFragmentParam.ContentType

class UserReactionsNavigatorDelegateImpl @Inject constructor(
    private val appScope: CoroutineScope,
    private val navigationBus: NavigationEventBus
) : UserReactionsNavigatorDelegate {

    /**
     * Post ids arrive as Int and are widened to the Long the parameter holds.
     */
    override fun showUserReactions(postId: Int) =
        open(UserReactionsFragmentParam(postId.toLong(), ContentType.POST))

    override fun showVoters(commentId: Long) =
        open(UserReactionsFragmentParam(commentId, ContentType.COMMENT))

    private fun open(param: UserReactionsFragmentParam) {
        // Launching here lets both public methods stay non-suspending; the work is tied to
        // appScope, not to the caller.
        appScope.launch {
            navigationBus.navigate(ScreenData.ByNavDirections(GraphsDirections.toUserReactions(param)))
        }
    }
}
