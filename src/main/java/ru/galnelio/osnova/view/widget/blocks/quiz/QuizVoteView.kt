/*
 * A vertical LinearLayout for quiz voting. It gets dynamic colour resources injected by Hilt
 * through the generated Hilt_QuizVoteView base.
 */
package ru.galnelio.osnova.view.widget.blocks.quiz

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources

@AndroidEntryPoint(LinearLayout::class)
class QuizVoteView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : Hilt_QuizVoteView(context, attrs, defStyleAttr) {

    /**
     * This is a lateinit field, filled by Hilt. Accessing it before injection throws
     * UninitializedPropertyAccessException.
     */
    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    init {
        orientation = VERTICAL
    }
}
