/*
 * Shows a quiz block in one of two modes: a list of answer rows to vote on, or a results list with
 * percentages, vote counts, a bar and voter avatars. setData picks the mode from whether the quiz
 * already has a voted item, then render rebuilds every row. The action button switches the mode
 * and renders again. Votes, first-view reports and sign-in prompts go out through the Listener.
 * Each row's tag holds the item key, and the row click handler reads it back to know which answer
 * was picked.
 */
package ru.galnelio.osnova.view.widget.blocks

import android.annotation.SuppressLint
import android.content.Context
import android.text.SpannableString
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.google.android.material.textview.MaterialTextView
import com.squareup.picasso.Picasso
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockQuizBinding
import ru.galnelio.osnova.db.Embeds
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.removeHighlights
import ru.galnelio.osnova.leonardo.LeonardoOsnova
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.AuthListener
import ru.galnelio.osnova.util.picasso.RoundedTransformation
import ru.galnelio.osnova.view.widget.OsnovaTextView
import ru.galnelio.osnova.view.widget.blocks.base.BlockData
import ru.galnelio.osnova.view.widget.blocks.base.BlockView

/**
 * render and both click handlers read blockData, which super.setData fills in, so render is only
 * called after super.setData.
 */
class QuizBlockView(context: Context, attrs: AttributeSet? = null) : BlockView<BlockData<Embeds.DBBlockQuiz>>(context, attrs) {
    /**
     * The layout is inflated and attached to this view at construction, before any data arrives.
     */
    private val binding = WidgetBlockQuizBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * 1 — variants
     * 2 - results
     */
    private var mode = 1

    /**
     * When no listener is set, votes, view reports and sign-in requests are silently dropped.
     */
    var listener: Listener? = null

    override fun setData(data: BlockData<Embeds.DBBlockQuiz>) {
        super.setData(data)

        // A non-empty votedItem means the user has already voted, so results are shown. A null or
        // empty value shows the answer rows to vote on.
        mode = if (data.data.votedItem.isNullOrEmpty()) 1 else 2

        render()

        // This fires on every setData call while isLoaded is false, so binding the same unloaded
        // quiz again reports it again.
        if (!data.data.isLoaded) {
            listener?.onQuizViewed(data.data.id.toString())
        }
    }

    @SuppressLint("RestrictedApi")
    private fun render() {
        with(blockData) {
            with(binding) {
                titleText.text = data.title?.trim()
                titleText.visibility = if (data.title.isNullOrEmpty()) View.GONE else View.VISIBLE
                // A collapsed title is capped at 8 lines ending in an ellipsis, and an expanded
                // title has no cap.
                titleText.maxLines = if (isExpanded) Int.MAX_VALUE else 8
                titleText.ellipsize = if (isExpanded) null else TextUtils.TruncateAt.END

                // Rows are removed and rebuilt on each render, so a mode switch or new data never
                // leaves old rows behind.
                itemsContainer.removeAllViews()
                for ((key, value) in data.items) {
                    // These three views do not depend on the item but are only set inside the
                    // loop. With an empty items map they keep whatever an earlier render set.
                    actionIcon.setImageDrawable(ContextCompat.getDrawable(context, if (mode == 1) R.drawable.osnova_theme_ic_quiz_show_results else R.drawable.osnova_theme_ic_quiz_revote))
                    actionText.text = context.getString(if (mode == 1) R.string.block_quiz_show_results else R.string.block_quiz_revote)
                    anonLayout.visibility = if (data.isPublic == true) View.GONE else View.VISIBLE

                    if (mode == 1) {
                        val itemView = View.inflate(context, R.layout.widget_block_quiz_item, null).apply {
                            // The key stored here is what onItemClick sends as the chosen item id.
                            tag = key
                            setOnClickListener(onItemClick)
                        }

                        itemsContainer.addView(itemView)
                        val titleText = itemView.findViewById<OsnovaTextView>(R.id.titleText)
                        titleText.setMarkdownText(value.text, isExpanded)
                        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (isExpanded) 18f else 16f)
                        titleText.maxLines = if (isExpanded) Int.MAX_VALUE else 1
                        titleText.ellipsize = if (isExpanded) null else TextUtils.TruncateAt.END
                        removeHighlights(titleText, !isExpanded)
                    } else {
                        // For text "Yes" and percentage 40 the title is "Yes   40%", nine
                        // characters. Both spans start at index 4 and run to the end, so the
                        // trailing spaces and "40%" are drawn at 75% size in the secondary color.
                        var itemTitle = "${value.text}   ${value.percentage}%"
                        val span = SpannableString(itemTitle)
                        span.setSpan(RelativeSizeSpan(0.75f), value.text.length + 1, span.length, 0)

                        val color = ContextCompat.getColor(context, R.color.osnova_theme_skins_TextSecondaryDefault)
                        span.setSpan(ForegroundColorSpan(color), value.text.length + 1, span.length, 0)

                        val itemView = View.inflate(context, R.layout.widget_block_quiz_item_result, null).apply {
                            tag = key
                            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
                            val lp = LinearLayoutCompat.LayoutParams(-1, -2).apply {
                                topMargin = dipToPxInt(20, context)
                            }
                            layoutParams = lp
                            findViewById<MaterialTextView>(R.id.titleText).text = span
                            findViewById<MaterialTextView>(R.id.countText).text = value.count.toString()
                            val percentLine = findViewById<View>(R.id.percentLine)
                            // The winning item's bar is fully opaque and every other bar is half
                            // transparent.
                            percentLine.alpha = if (value.isWinner) 1f else 0.5f
                            (percentLine.layoutParams as? ConstraintLayout.LayoutParams)?.N = value.percentage / 100f
                            val ll = findViewById<LinearLayoutCompat>(R.id.avatars)
                            ll.removeAllViews()
                            // Avatars are rebuilt for each result row from the voters recorded for
                            // this item key.
                            val users = data.getVoterAvatars(key)
                            for ((i, user) in users.withIndex()) {
                                val avatar = AppCompatImageView(context).apply {
                                    scaleType = ImageView.ScaleType.CENTER_CROP
                                    layoutParams = LinearLayoutCompat.LayoutParams(dipToPxInt(18, context), dipToPxInt(18, context)).apply {
                                        // The last avatar gets an 8dp end margin, the first gets 0
                                        // and the others get 3dp. With a single avatar, index 0 is
                                        // also the last, so the first branch applies and it gets
                                        // 8dp.
                                        marginEnd = if (i == users.size - 1) {
                                            dipToPxInt(8, context)
                                        } else if (i == 0) {
                                            0
                                        } else {
                                            dipToPxInt(3, context)
                                        }
                                    }
                                }
                                ll.addView(avatar)
                                // Picasso rejects an empty path, so a null or empty URL is
                                // replaced by a fixed non-empty one. The placeholder drawable is
                                // also used as the error image.
                                Picasso.get()
                                    .load(LeonardoOsnova.getImageUrl(user, 64).takeUnless { it.isNullOrEmpty() } ?: "http://null")
                                    .resize(dipToPxInt(18, context), dipToPxInt(18, context))
                                    .centerCrop()
                                    .transform(RoundedTransformation(ContextCompat.getColor(context, R.color.osnova_theme_skins_Stroke), dipToPxInt(1, context).toFloat(), dipToPxInt(2, context).toFloat()))
                                    .placeholder(R.drawable.osnova_common_rectangle_placeholder)
                                    .error(R.drawable.osnova_common_rectangle_placeholder)
                                    .into(avatar)
                            }
                        }

                        itemsContainer.addView(itemView)
                    }
                }

                // The click listener is replaced on each render. From results it returns to voting
                // and calls quizVote with no item id, which means a revote. From voting it only
                // switches to results locally and sends nothing.
                quizActionBtn.setOnClickListener(object : OnClickListener {
                    override fun onClick(v: View?) {
                        if (mode == 2) {
                            mode = 1
                            render()
                            listener?.quizVote(position, data.id.toString())
                        } else {
                            mode = 2
                            render()
                        }
                    }
                })

                // The loading placeholder shows only while the quiz is unloaded and no rows were
                // added.
                loadingPlaceholder.visibility = if (!data.isLoaded && itemsContainer.childCount == 0) View.VISIBLE else View.GONE
            }
        }
    }

    /**
     * A signed-in user's click sends the tagged item key and gives haptic feedback. Otherwise the
     * listener is asked for sign-in and no vote is sent.
     */
    private val onItemClick = View.OnClickListener { view ->
        if (Auth.getInstance().isAuthorized()) {
            listener?.quizVote(blockData.position, blockData.data.id.toString(), view?.tag.toString())
            view?.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)
        } else {
            listener?.onAuthRequired()
        }
    }

    interface Listener : AuthListener {
        /**
         * itemId defaults to an empty string, which is how the revote action calls it.
         */
        fun quizVote(blockId: Int, quizId: String, itemId: String = "")
        fun onQuizViewed(quizId: String)
    }

    companion object
}
