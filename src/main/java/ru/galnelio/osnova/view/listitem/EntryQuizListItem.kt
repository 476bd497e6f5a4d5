/*
 * A list item that hosts one QuizBlockView inside a container layout. The inner ViewHolder builds
 * the quiz view once in init, with 12dp top and bottom margins and the tag "quiz". bindViewHolder
 * then finds that view by its tag and passes it the block. The quiz callbacks are routed through a
 * delegate to the item's listener.
 */
package ru.galnelio.osnova.view.listitem

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import ru.galnelio.osnova.adapter.OsnovaListItem
import ru.galnelio.osnova.databinding.ListitemContainerBinding
import ru.galnelio.osnova.db.Embeds.DBBlockQuiz
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.view.widget.blocks.QuizBlockView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.recyclerview.BaseViewHolder

/**
 * Equality and copy cover only entryId and block, because listener is declared in the body.
 */
data class EntryQuizListItem(
    private val entryId: Int,
    private val block: DBBlockQuiz
) : OsnovaListItem {

    var listener: QuizBlockView.Listener? = null

    override fun createViewHolder(parent: ViewGroup, position: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ListitemContainerBinding.inflate(inflater, parent, false)
        return ViewHolder(binding)
    }

    override fun bindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = with(holder) {
        (holder as ViewHolder).setBlock(block)
    }

    override val viewType: Int get() {
        return 47
    }

    /**
     * Being inner, the holder reads entryId and listener from the item that created it, not from
     * an item bound to it later.
     */
    private inner class ViewHolder(
        val binding: ListitemContainerBinding
    ) : BaseViewHolder(binding.root) {
        init {
            val size = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT
            )
            // 12 dp is converted to pixels for this context's screen density.
            size.topMargin = 12.dipToPxInt(context)
            size.bottomMargin = 12.dipToPxInt(context)

            val quizBlock = QuizBlockView(context)
            quizBlock.tag = "quiz"
            quizBlock.listener = listener

            // Each call reads listener at the moment it fires, so a listener assigned after the
            // holder exists still receives the events.
            quizBlock.listener = object : QuizBlockView.Listener {
                override fun onAuthRequired() {
                    listener?.onAuthRequired()
                }

                override fun onQuizViewed(hash: String) {
                    listener?.onQuizViewed(hash)
                }

                override fun quizVote(blockId: Int, voteHash: String, itemHash: String) {
                    listener?.quizVote(blockId, voteHash, itemHash)
                }
            }

            binding.blockContainer.addView(quizBlock, size)
        }

        /**
         * This relies on the "quiz" tag set in init to locate the view added there.
         */
        fun setBlock(quizBlock: DBBlockQuiz) {
            with (binding.blockContainer) {
                (findViewWithTag<QuizBlockView>("quiz")).setData(BlockData(quizBlock, entryId, true))
            }
        }
    }

}
