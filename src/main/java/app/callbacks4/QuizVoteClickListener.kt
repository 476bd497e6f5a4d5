/*
 * Handles a tap on a quiz vote row. It first switches the radio button and progress indicator
 * according to voted, then either asks for sign-in or reports the vote with the row's hash. The
 * holder only carries two values: its target must be a QuizBlockView and its arg a BlockData.
 */
package app.callbacks4

import android.view.View
import ru.galnelio.osnova.databinding.WidgetBlockQuizVoteItemBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizBlockView

/**
 * Handles the vote button press and forwards it to the [QuizBlockView].
 */
class QuizVoteClickListener(
    val binding: WidgetBlockQuizVoteItemBinding,
    val voted: Boolean,
    val holder: MultiTypeCallback,
    val hash: String
) : View.OnClickListener {
    override fun onClick(v: View) {
        // The visibility switch happens before the auth check, so it also applies when sign-in is
        // requested.
        binding.radioButton.visibility = if (voted) View.INVISIBLE else View.VISIBLE
        binding.progressIndicator.visibility = if (voted) View.VISIBLE else View.GONE
        val quizBlockView = holder.target as QuizBlockView
        val blockData = holder.arg as BlockData
        if (!quizBlockView.auth.isAuthorized()) {
            // Not signed in: ask for authorization instead of voting
            val authListener: AuthListener? = quizBlockView.listener
            authListener?.requestAuth()
        } else {
            // The block is cast to DBBlockQuiz, so any other block type throws here; a null quiz
            // hash skips the vote and leaves isVoting unchanged.
            val quizHash = (blockData.block as Embeds.DBBlockQuiz).hash
            if (quizHash != null) {
                quizBlockView.isVoting = true
                quizBlockView.listener?.onQuizVote(blockData.entryId, quizHash, hash)
            }
        }
    }
}
