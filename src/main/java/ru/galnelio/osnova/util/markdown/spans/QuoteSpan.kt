package ru.galnelio.osnova.util.markdown.spans

import android.content.Context
import androidx.core.content.ContextCompat
import ru.artrobot.siliconrus.R

/**
 * A quoted line: the stripe before it in the line color.
 */
class QuoteSpan(context: Context) : android.text.style.QuoteSpan(ContextCompat.getColor(context, R.color.osnova_theme_skins_LineD02))
