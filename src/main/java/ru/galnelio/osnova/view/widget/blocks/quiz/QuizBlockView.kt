package ru.galnelio.osnova.view.widget.blocks.quiz

import android.content.Context
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import com.google.gson.Gson
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockQuizBinding
import ru.galnelio.osnova.databinding.WidgetBlockQuizResultItemBinding
import ru.galnelio.osnova.databinding.WidgetBlockQuizVoteItemBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

/**
 * A poll: its options to vote for, or, once voted (or on "show results"), each option's share.
 * Results not loaded yet are asked for through the listener.
 */
class QuizBlockView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BlockView<BlockData<Embeds.DBBlockQuiz>>(context, attrs) {

    private val binding = WidgetBlockQuizBinding.inflate(LayoutInflater.from(context), this, true)

    val auth: Auth get() = Auth.instance
    var listener: Listener? = null
    /** Set while a vote is on its way; rows take no taps then. */
    var isVoting = false
    var isAnimateVote = true
    private var showResults = false

    override fun setData(data: BlockData<Embeds.DBBlockQuiz>) {
        super.setData(data)
        isVoting = false
        val quiz = data.block
        binding.titleTextView.text = quiz.title
        binding.titleTextView.isVisible = !quiz.title.isNullOrEmpty()
        binding.anonymousView.isVisible = quiz.isPublic != true
        render()
        binding.voteButton.setOnClickListener {
            showResults = !showResults
            render()
        }
    }

    private fun render() {
        val quiz = blockData.block
        val results = showResults || quiz.isUserVoted
        if (results && !quiz.isResultsLoaded) listener?.quizLoad(quiz.hash)
        val items = quiz.itemsJson?.let { quiz.getItems(gson) }.orEmpty()
        val inflater = LayoutInflater.from(context)
        binding.voteView.isVisible = !results
        binding.resultView.isVisible = results
        binding.voteView.removeAllViews()
        binding.resultView.removeAllViews()
        items.forEach { (key, item) ->
            if (results) {
                WidgetBlockQuizResultItemBinding.inflate(inflater, binding.resultView, true).apply {
                    titleTextView.text = item.text
                    percentText.text = "${item.percentage}%"
                    progressIndicator.setProgressCompat(item.percentage, isAnimateVote)
                    userVoteView.isVisible = quiz.userVotedJson?.contains(key) == true
                }
            } else {
                WidgetBlockQuizVoteItemBinding.inflate(inflater, binding.voteView, true).apply {
                    titleTextView.text = item.text
                    progressIndicator.isVisible = false
                    root.setOnClickListener { vote(this, key) }
                    radioButton.setOnClickListener { vote(this, key) }
                }
            }
        }
        // Voted users cannot go back to the options.
        binding.voteButton.isVisible = !quiz.isUserVoted
        binding.voteButtonText.setText(if (results) R.string.block_quiz_revote else R.string.block_quiz_show_results)
    }

    /** Without sign-in the listener is asked to authorize and no vote is sent. */
    private fun vote(item: WidgetBlockQuizVoteItemBinding, key: String) {
        if (isVoting) return
        if (!auth.isLoggedIn()) {
            listener?.onAuthClick()
            return
        }
        val hash = blockData.block.hash ?: return
        isVoting = true
        item.radioButton.isInvisible = true
        item.progressIndicator.isVisible = true
        item.root.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        listener?.quizVote(blockData.entryId, hash, key)
    }

    interface Listener {
        fun onAuthClick()
        fun quizLoad(quizHash: String?)
        fun quizVote(entryId: Int, quizHash: String?, itemHash: String)
    }

    companion object {
        private val gson = Gson()
    }
}
