/*
 * Draws an integer, optionally prefixed with "#", as one StaticLayout per character, and animates
 * a change by sliding the changed characters vertically while fading between old and new.
 * animateTo keeps the previous layouts in oldLetters, builds or reuses layouts for the new text,
 * and starts an ObjectAnimator that drives progress from 1 or -1 down to 0. onDraw reads progress,
 * letters and oldLetters to place and fade each character pair. The text size and typeface setters
 * rebuild every layout through animateTo, and all layouts share one TextPaint, so color and alpha
 * changes reach every glyph.
 */
package ru.galnelio.osnova.view.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.view.View
import androidx.annotation.Keep
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max
import ru.galnelio.osnova.util.dpToPx
import ru.galnelio.osnova.util.spToPx

class NumberTextView(context: Context?) : View(context) {

    /**
     * When true, the text is formatted with a leading "#", the direction rule in animateTo is
     * reversed, and the slide distance is 4dp instead of a full line height.
     */
    private var hashPrefix = false
    private var paint: TextPaint
    /**
     * One layout per character of the current text, in index order; onDraw treats the first
     * entry's height as the line height.
     */
    private var letters = ArrayList<StaticLayout?>()
    /**
     * Outgoing layouts, index-aligned with letters; a slot is null when its character was reused
     * unchanged, so only changed characters are drawn leaving.
     */
    private var oldLetters = ArrayList<StaticLayout?>()
    private var animator: ObjectAnimator? = null

    /**
     * The getter and setter are kept from shrinking because ObjectAnimator finds them by
     * reflection through the name "progress"; values run from ±1 (transition start) to 0
     * (settled).
     */
    @get:Keep
    @set:Keep
    var progress = 0f
        set(value) {
            // Skipping equal values avoids a redundant redraw on every animator frame that repeats
            // a value.
            if (field == value) return
            field = value
            invalidate()
        }

    private var number = 0
    var centerAlign = false
    /**
     * Widths of the new and old strings, measured only when centerAlign is on; onDraw uses them to
     * center each string separately.
     */
    private var newTextWidth = 0f
    private var oldTextWidth = 0f

    fun animateTo(newNumber: Int, animated: Boolean) {
        // A same-number animated call is ignored, but a non-animated call always rebuilds, which
        // the setters below rely on to apply new paint settings.
        if (number == newNumber && animated) {
            return
        }
        // Stopping the running animation before reusing the lists keeps its end listener from
        // clearing oldLetters after new ones are stored.
        animator?.apply {
            cancel()
            animator = null
        }

        oldLetters.clear()
        oldLetters.addAll(letters)
        letters.clear()
        var newText: String
        var oldText: String
        val done: Boolean
        when {
            hashPrefix -> {
                oldText = String.format(Locale.US, "#%d", number)
                newText = String.format(Locale.US, "#%d", newNumber)
                // The sign picks the slide direction: done starts progress at 1 (characters move
                // up), otherwise at -1 (characters move down).
                done = newNumber >= number
            }
            else -> {
                oldText = String.format(Locale.US, "%d", number)
                newText = String.format(Locale.US, "%d", newNumber)
                done = newNumber <= number
            }
        }
        var changeWidth = false
        if (centerAlign) {
            newTextWidth = paint.measureText(newText)
            oldTextWidth = paint.measureText(oldText)
            // When the overall width changes, no layout is reused, so every character is redrawn
            // at its new centered position.
            changeWidth = newTextWidth != oldTextWidth
        }
        number = newNumber
        progress = 0f
        for (index in newText.indices) {
            val oldLetter:String?
            val ch = newText.substring(index, index + 1)
            // No old character exists on the first build (oldLetters empty) or when the new text
            // is longer than the old one.
            oldLetter = if (oldLetters.isNotEmpty() && index < oldText.length) oldText.substring(index, index+1) else null
            if (!changeWidth && oldLetter != null && oldLetter == ch) {
                // An unchanged character keeps its layout, and its old slot is nulled so onDraw
                // draws it once, without motion.
                letters.add(oldLetters[index])
                oldLetters[index] = null
            } else {
                // Padding oldLetters with a zero-width empty layout for indices past the old text
                // keeps both lists aligned, so onDraw pairs every new character with an old entry
                // while centering.
                if (changeWidth && oldLetter == null) {
                    oldLetters.add(StaticLayout(
                        "",
                        paint,
                        0,
                        Layout.Alignment.ALIGN_NORMAL,
                        1.0f,
                        0.0f,
                        false
                    ))
                }
                // The layout width is the character's advance rounded up, so getLineWidth(0) in
                // onDraw gives the step to the next character.
                val layout = StaticLayout(
                    ch,
                    paint,
                    ceil(paint.measureText(ch).toDouble()).toInt(),
                    Layout.Alignment.ALIGN_NORMAL,
                    1.0f,
                    0.0f,
                    false
                )
                letters.add(layout)
            }
        }
        // Without previous layouts (first build) there is nothing to transition from, so the text
        // just appears.
        if (animated && oldLetters.isNotEmpty()) {
            animator = ObjectAnimator.ofFloat(this, "progress", if (done) 1f else -1f, 0f)
            animator?.apply {
                duration = if (hashPrefix) {
                    180L
                } else {
                    150L
                }
                addListener(object: AnimatorListenerAdapter(){
                    // Dropping the outgoing layouts here leaves onDraw drawing only the current
                    // text once progress reaches 0.
                    override fun onAnimationEnd(animation: Animator) {
                        this@NumberTextView.animator = null
                        oldLetters.clear()
                    }
                })
            }
            animator?.start()
        }
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        if (letters.isEmpty()) return
        // Vertically centers the line using the first character's layout height.
        val y = (measuredHeight - letters[0]!!.height.toFloat()) / 2
        val progressY: Int = if (hashPrefix) dpToPx(4, context) else letters[0]!!.height
        var startX = 0f
        var oldStartX = 0f
        if (centerAlign) {
            startX = (measuredWidth - newTextWidth) / 2f
            // oldStartX is the old string's start relative to the new one; for example, width 100,
            // new text 40 and old text 30 give startX 30 and oldStartX 35 - 30 = 5.
            oldStartX = (measuredWidth - oldTextWidth) / 2f - startX
        }
        canvas.save()
        canvas.translate(paddingLeft + startX, y)
        val count = max(letters.size, oldLetters.size)
        for (index in 0 until count) {
            canvas.save()
            var old: StaticLayout?
            var now: StaticLayout?

            if (index < oldLetters.size) {
                old = oldLetters[index]
            } else {
                old = null
            }
            if (index < letters.size) {
                now = letters[index]
            } else {
                now = null
            }
            // With positive progress the old glyph fades out while rising from 0 to -progressY,
            // and the new glyph fades in while rising from +progressY to 0; a reused character
            // (old null) is drawn at full opacity in place.
            if (progress > 0) {
                if (old != null) {
                    paint.alpha = (255 * progress).toInt()
                    canvas.save()
                    canvas.translate(oldStartX, (progress - 1.0f) * progressY)
                    old.draw(canvas)
                    canvas.restore()
                    if (now != null) {
                        paint.alpha = (255 * (1.0f - progress)).toInt()
                        canvas.translate(0f, progress * progressY)
                    }
                } else {
                    paint.alpha = 255
                }
            } else if (progress < 0) {
                if (old != null) {
                    paint.alpha = (255 * -progress).toInt()
                    canvas.save()
                    canvas.translate(oldStartX, (progress + 1.0f) * progressY)
                    old.draw(canvas)
                    canvas.restore()
                }
                if (now != null) {
                    if (index == count - 1 || old != null) {
                        paint.alpha = (255 * (progress + 1.0f)).toInt()
                        canvas.translate(0f, progress * progressY)
                    } else {
                        paint.alpha = 255
                    }
                }
            } else {
                if (now != null) {
                    paint.alpha = 255
                }
            }
            now?.draw(canvas)
            canvas.restore()

            // A missing new layout means the index lies past the new text, where oldLetters slots
            // were never nulled, so old is non-null; the extra 1dp spaces out trailing outgoing
            // characters.
            val offset = if (now != null) {
                now.getLineWidth(0)
            } else {
                old!!.getLineWidth(0) + dpToPx(1, context)
            }
            canvas.translate(offset, 0f)
            if (now != null && old != null) {
                // Shifts the old string's offset by the width difference at this index so the next
                // old glyph lines up with its own previous position.
                oldStartX += old.getLineWidth(0) - now.getLineWidth(0)
            }
        }
        canvas.restore()
    }

    fun setTextColor(value: Int) {
        // No rebuild is needed because every layout draws with this shared paint.
        paint.color = value
        invalidate()
    }

    fun setTextSize(value: Int) {
        paint.textSize = spToPx(value, context).toFloat()
        // Clearing both lists stops any layout from being reused, so animateTo rebuilds every
        // character with the new size and measures.
        oldLetters.clear()
        letters.clear()
        animateTo(number, false)
    }

    fun setTypeface(typeface: Typeface?) {
        paint.typeface = typeface
        oldLetters.clear()
        letters.clear()
        animateTo(number, false)
    }

    init {
        paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    }
}
