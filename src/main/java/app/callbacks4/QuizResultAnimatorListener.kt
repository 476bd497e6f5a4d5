/*
 * Drives one quiz result row during a value animation. Each frame scales the item's percentage by
 * the animated value, truncates it to an int and shows it on both the progress bar and the percent
 * label.
 */
package app.callbacks4

import android.animation.ValueAnimator
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetBlockQuizResultItemBinding
import ru.galnelio.osnova.sdk.model.blocks.QuizBlock
import ru.galnelio.osnova.view.widget.blocks.quiz.QuizResultView

class QuizResultAnimatorListener(
    val item: QuizBlock.Item,
    val binding: WidgetBlockQuizResultItemBinding,
    val view: QuizResultView
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        val animatedValue = animator.animatedValue as Float
        // For example, a percentage of 60 at animated value 0.5 gives 30.
        val percentage = (item.percentage * animatedValue).toInt()
        binding.progressIndicator.progress = percentage
        binding.percentText.text =
            String.format(view.context.getString(R.string.pattern_percent), percentage)
    }
}
