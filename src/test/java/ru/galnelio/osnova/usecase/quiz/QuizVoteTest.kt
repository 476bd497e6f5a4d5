/*
 * Opens post 103 through EntryUseCase, votes for option q3 in its quiz, then resets the vote. Each
 * step reads back the quiz block that QuizVoteUseCase returns. The reset must come after the vote,
 * since it is checked against the count the vote added.
 */
package ru.galnelio.osnova.usecase.quiz

import android.app.Application
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.galnelio.osnova.sdk.AppGraph
import ru.galnelio.osnova.sdk.StandIn
import ru.galnelio.osnova.usecase.entry.EntryUseCase

/** Job 27: a vote in a post's quiz (moving the user's earlier vote) stores the results in the post's quiz block; resetting takes the vote back. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class QuizVoteTest {
    private val s = StandIn()
    private val app = AppGraph(s)

    @After
    fun stop() = s.close()

    @Test
    fun aVoteShowsTheResultsAndAResetTakesItBack() = runBlocking {
        app.signIn()
        // Runs before any vote, under the signed-in session, for the same post id the votes use.
        app.get<EntryUseCase>().execute(EntryUseCase.Params(103, true))
        val vote = app.get<QuizVoteUseCase>()

        // execute returns a list; single keeps the one element that carries a quiz, and it throws
        // if none or several do.
        val quiz = vote.execute(QuizVoteUseCase.Params(103, "", "quiz-103", "q3")).single { it.quiz != null }.quiz!!
        assertTrue(quiz.isUserVoted)
        // The expected tally for each option id after the vote: q3 holds one vote and q1 holds
        // none.
        assertEquals(mapOf("q1" to 0, "q2" to 1, "q3" to 1), quiz.getItems(s.gson).mapValues { it.value.count })

        // The same call without an option id, which is the reset form of Params.
        val reset = vote.execute(QuizVoteUseCase.Params(103, "", "quiz-103")).single { it.quiz != null }.quiz!!
        assertFalse(reset.isUserVoted)
        // Only q3 is checked after the reset: its count goes from 1 to 0.
        assertEquals(0, reset.getItems(s.gson).getValue("q3").count)
    }
}
