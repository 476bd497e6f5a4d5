/*
 * Checks ReactionDelegateImpl both signed in and as a guest. Signed in, it reacts on post 103 and
 * comment 1004, then reads both back from the StandIn's API until they carry a reactionId. As a
 * guest, screenAfter captures the screen the reaction leads to, which must be the sign-in route.
 * The delegate is attached with an unconfined scope, and its snackbar callback throws, so any
 * snackbar fails the test.
 */
package ru.galnelio.osnova.di.impl.reaction

import android.app.Application
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.SnackbarData
import ru.galnelio.core_model.reaction.ReactionContent
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_reaction.delegate.ReactionDelegate
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.AppGraph.Companion.await
import ru.galnelio.osnova.sdk.StandIn

/** Job 17: a reaction picked on a post or a comment is recorded on the server as the user's; a guest is asked to sign in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReactTest {
    private val s = StandIn()
    /**
     * The graph is not signed in here; each test decides, so the guest test runs without an
     * account.
     */
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun reactionsOnAPostAndACommentAreCountedAsTheUsers() {
        app.signIn()
        val delegate = app.get<ReactionDelegateImpl>()
        with(delegate) {
            delegate.attach(CoroutineScope(Dispatchers.Unconfined), object : ReactionDelegate.Callback {
                override fun onSnackbar(snackbar: SnackbarData) = error("failed")
            })
            // Post 103 gets reaction 2 and comment 1004 gets reaction 1.
            delegate.showReaction(ReactionContent.Post(103), 2)
            delegate.showReaction(ReactionContent.Comment(1004), 1)
        }

        // Waits until the post's reactionId is no longer 0, that is, until the server has recorded
        // the pick.
        val post = await { runBlocking { s.api.methodsV2.content(103).result!!.reactions }?.takeIf { it.reactionId != 0 } }
        // Reaction 2 must be the user's, and its counter must read exactly 1.
        assertEquals(2 to 1, post.reactionId to post.counters.single { it.id == 2 }.count)
        // Comment 1004 is found among entry 101's date-sorted comments and waited on the same way.
        val comment = await { runBlocking { s.api.methodsV2.comments(101, "date").result!!.items.single { it.id == 1004L }.reactions }?.takeIf { it.reactionId != 0 } }
        assertEquals(1, comment.reactionId)
    }

    @Test
    fun aGuestsReactionOpensSignIn() {
        // The returned screen is the one the app asks to open while the block runs.
        val screen = app.screenAfter {
            val delegate = app.get<ReactionDelegateImpl>()
            with(delegate) {
                delegate.attach(CoroutineScope(Dispatchers.Unconfined), object : ReactionDelegate.Callback {
                    override fun onSnackbar(snackbar: SnackbarData) = error("failed")
                })
                delegate.showReaction(ReactionContent.Post(103), 2)
            }
        }
        // A guest's reaction must lead to the global auth action.
        assertEquals(R.id.action_global_auth, (screen as ScreenData.ByNavDirections).navDirections.actionId)
    }
}
