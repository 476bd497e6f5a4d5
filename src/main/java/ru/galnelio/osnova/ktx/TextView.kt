/*
 * Extension helpers that restyle a TextView's current text by copying it into a spannable, adding
 * or stripping spans, and assigning the copy back, plus helpers for rating text, rating colour and
 * compound drawables. The four span setters share one guard pattern and build on the spans the
 * text already has, so chained calls stack styles. removeHighlights strips style, foreground and
 * background spans and keeps every other span kind.
 */
package ru.galnelio.osnova.ktx

import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import android.text.style.StyleSpan
import android.widget.TextView

import androidx.annotation.ColorRes
import androidx.annotation.Dimension
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.spans.FontTypefaceSpan

import timber.log.Timber

/**
 * Does nothing when isHighlight is false; otherwise it works on a SpannableString copy of the
 * current text and assigns it back, because removed spans only show once text is set again.
 */
fun removeHighlights(textView: TextView, isHighlight: Boolean) = with(textView) {
    if (isHighlight) {
        val str = SpannableString(this.text)

        for (styleSpan in str.getSpans(0, str.length, StyleSpan::class.java)) {
            str.removeSpan(styleSpan)
        }

        for (foregroundColorSpan in str.getSpans(0,
            str.length,
            ForegroundColorSpan::class.java)) {
            str.removeSpan(foregroundColorSpan)
        }

        for (backgroundSpan in str.getSpans(0,
            str.length,
            BackgroundColorSpan::class.java)) {
            str.removeSpan(backgroundSpan)
        }

        this.text = str
    }
}

/**
 * The size is handed to AbsoluteSizeSpan's one-argument constructor unchanged, with no unit
 * conversion here.
 */
fun TextView.setAbsoluteSizeSpan(from: Int, to: Int, @Dimension(unit = 0) sizeInDp: Int) {
    // Skips empty ranges, empty text and a start past the end, and clamps the end to the text
    // length: with length 5, from 2 and to 10 the span covers 2..5.
    if (from != to) {
        try {
            if (this.text.length != 0 && from <= this.text.length) {
                val builder = SpannableStringBuilder(this.text)
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text later inserted at either edge outside the
                // span.
                builder.setSpan(AbsoluteSizeSpan(sizeInDp),
                    from,
                    if (to > this.text.length) this.text.length else to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                this.text = builder
            }

        } catch (e: Exception) {
            // Bad ranges that pass the guards, such as a negative start or an end before the
            // start, make setSpan throw; the error is logged and the text stays unchanged.
            Timber.e(e)
        }
    }
}

fun TextView.setBoldSpan(from: Int, to: Int) {
    if (from != to) {
        try {
            if (this.text.length != 0 && from <= this.text.length) {
                val builder = SpannableStringBuilder(this.text)
                // Style 1 is the value of Typeface.BOLD.
                builder.setSpan(StyleSpan(1),
                    from,
                    if (to > this.text.length) this.text.length else to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                this.text = builder
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

fun TextView.setForegroundSpan(from: Int, to: Int, @ColorRes colorRes: Int) {
    if (from != to) {
        try {
            if (this.text.length != 0 && from <= this.text.length) {
                val builder = SpannableStringBuilder(this.text)
                // The colour resource is resolved against the view's context at call time, so it
                // follows the current theme and configuration.
                builder.setSpan(ForegroundColorSpan(ContextCompat.getColor(this.context, colorRes)),
                    from,
                    if (to > this.text.length) this.text.length else to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                this.text = builder
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

fun TextView.setTypefaceSpan(from: Int, to: Int, typeface: Typeface) {
    if (from != to) {
        try {
            if (this.text.length != 0 && from <= this.text.length) {
                val builder = SpannableStringBuilder(this.text)
                // Uses the project's FontTypefaceSpan to apply the given Typeface object to the
                // range.
                builder.setSpan(FontTypefaceSpan(typeface),
                    from,
                    if (to > this.text.length) this.text.length else to,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                this.text = builder
            }

        } catch (e: Exception) {
            Timber.e(e)
        }
    }
}

fun TextView.setRating(rating: Long?) {
    // Only positive values get a "+" prefix, negatives keep their own "-", and %,d adds locale
    // grouping: 1234 shows as "+1,234" in an English locale, and a null rating is formatted as
    // "null".
    this.text = "${if (rating != null && rating > 0L) "+" else ""}${java.lang.String.format("%,d", rating)}"
}

fun TextView.setRatingTextColor(rating: Long?) {
    this.setTextColor(ContextCompat.getColor(this.context,
        when {
            rating == 0L -> R.color.rating_zero
            rating != null && rating > 0L -> R.color.rating_positive
            else -> R.color.rating_negative
        }))
}

/**
 * Relative drawables follow layout direction, so start is on the right in RTL, and passing 0 for
 * the other slots clears them.
 */
fun TextView.setDrawableStart(@DrawableRes resId: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(resId, 0, 0, 0)

/**
 * Null in the other slots removes any drawables already set there.
 */
fun TextView.setDrawableStart(drawable: Drawable?) = setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null)

fun TextView.setDrawableEnd(@DrawableRes resId: Int) = setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, resId, 0)
