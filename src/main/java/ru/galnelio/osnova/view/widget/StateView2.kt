/*
 * Wraps one content view and swaps it for a loading spinner, an error block with a retry button,
 * or a plain message, with an optional back button. The init block adds the spinner, the error
 * block and the message view, in that order. It adds the back button after them, but only when
 * sv_showBackButton is true. onFinishInflate then takes the last child beyond those as the
 * content. setMessage, showError, showLoading and showContent each toggle these views so that one
 * state shows at a time. Content is hidden as invisible, so it keeps its size. notContentMarginTop
 * moves the spinner, message and back button down together.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import com.google.android.material.card.MaterialCardView
import com.google.android.material.textview.MaterialTextView
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.context.ktx.getStringSafe
import ru.galnelio.core_utils.view.ktx.dpToPxFloat
import ru.galnelio.core_utils.view.ktx.dpToPxInt

class StateView2 constructor(
        context: Context, attributeSet: AttributeSet?
) : FrameLayout(context, attributeSet) {
    private val showBackButton: Boolean
    private val startMargin: Float
    private val backButtonTopOffset: Float
    private var contentView: View? = null

    private val progressBar: ProgressBar
    private val errorLayout: LinearLayout
    private val errorMessage: MaterialTextView
    private val retryButton: MaterialCardView
    private val messageView: MaterialTextView
    /**
     * This stays null unless sv_showBackButton is true, so every use goes through a safe call.
     */
    private var backButton: AppCompatImageView? = null
    var onBackPressListener: (() -> Unit)? = null

    /**
     * Setting a drawable updates an existing back button at once; before the button exists, init
     * reads this value when it builds the button.
     */
    var backButtonIconDrawable: Drawable? = AppCompatResources
        .getDrawable(context, R.drawable.osnova_theme_ic_nav_back)
        set(drawable) {
            field = drawable
            backButton?.setImageDrawable(drawable)
        }

    /**
     * The spinner and message view get the margin as given, and the back button gets it plus
     * backButtonTopOffset; for example, a 20px margin with a 20px offset puts the button at 40px.
     * The error block does not move.
     */
    var notContentMarginTop: Int = DEFAULT_VALUE
        set(margin) {
            field = margin

            progressBar?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = margin
            }

            backButton?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = margin + backButtonTopOffset.toInt()
            }

            messageView?.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                topMargin = margin
            }
        }

    /**
     * Null, or any type other than Int and String, leaves the current state unchanged, because
     * nothing reaches the String overload.
     */
    fun setMessage(message: Any?) {
        messageText(message)?.let { setMessage(it) }
    }

    /** The text of a message given as a string resource id or a String; null for anything else. */
    private fun messageText(message: Any?): String? = when (message) {
        is Int -> getStringSafe(message, context)
        is String -> message
        else -> null
    }

    /**
     * Unlike the Any? overload, this calls context.getString directly, which throws for an unknown
     * id.
     */
    fun setMessage(@StringRes id: Int) {
        setMessage(context.getString(id))
    }

    /**
     * Shows only the message; the back button keeps whatever visibility it had before.
     */
    fun setMessage(message: String) {
        progressBar.isVisible = false
        contentView?.isInvisible = true
        errorLayout.isVisible = false
        messageView.apply {
            isVisible = true
            text = message
        }
    }

    /**
     * Only toggles the retry card; the error block itself stays as the current state left it.
     */
    fun setErrorButtonVisibility(visible: Boolean) {
        retryButton.isVisible = visible
    }

    /**
     * Clicks go through a wrapper, so a null listener makes the retry card do nothing, and each
     * call replaces the previous listener.
     */
    fun showError(message: String, retryClickListener: OnClickListener?) {
        progressBar.isVisible = false
        contentView?.isInvisible = true
        messageView.isVisible = false
        backButton?.isVisible = true
        errorLayout.isVisible = true
        errorMessage.text = message
        retryButton.setOnClickListener { retryClickListener?.onClick(it) }
    }

    /**
     * [messageResId] is a string resource id or a text, as in setMessage(Any?); anything else shows the
     * generic loading error.
     */
    fun showError(messageResId: Any?, retry: OnClickListener?) {
        showError(messageText(messageResId) ?: context.getString(R.string.error_loading_wrong), retry)
    }

    /**
     * Leaves the error text and retry listener in place, so a later showError overwrites them.
     */
    fun showLoading() {
        contentView?.isInvisible = true
        errorLayout.isVisible = false
        messageView.isVisible = false
        backButton?.isVisible = true
        progressBar.isVisible = true
    }

    /**
     * Content is shown with isVisible, which undoes the invisible state set by the other modes;
     * this is the only place that hides the back button.
     */
    fun showContent() {
        progressBar.isVisible = false
        errorLayout.isVisible = false
        messageView.isVisible = false
        backButton?.isVisible = false
        contentView?.isVisible = true
    }

    /**
     * XML children are added after init, so they come after the 3 or 4 built-in views. For
     * example, with a back button and two XML children, childCount is 6 and only the last child
     * becomes content. With no XML child, contentView stays null and every state change skips it.
     */
    override fun onFinishInflate() {
        val ownViews = if (backButton != null) 4 else 3
        if (childCount > ownViews) contentView = getChildAt(childCount - 1)
        super.onFinishInflate()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }

    init {
        setBackgroundColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_BgContentDefault))

        // Values come only from attributeSet, with no default style attribute or style resource.
        val typedArray = context.theme.obtainStyledAttributes(
                attributeSet,
                R.styleable.StateView2,
                0, 0
        )

        // A missing attribute or a failed read falls back to false, 16dp and 10dp.
        showBackButton = try { typedArray.getBoolean(R.styleable.StateView2_sv_showBackButton, false) }
                        catch (ignored: Exception) { false }

        startMargin = try { typedArray.getDimension(R.styleable.StateView2_sv_startMargin, dpToPxFloat(16f, context)) }
                    catch (ignored: Exception) { dpToPxFloat(16f, context) }

        backButtonTopOffset = try { typedArray.getDimension(R.styleable.StateView2_sv_backButtonTopOffset, dpToPxFloat(10f, context)) }
                            catch (ignored: Exception) { dpToPxFloat(10f, context) }

        // Recycled before any view is built, because the three needed values are already copied
        // into fields.
        typedArray.recycle()

        progressBar = ProgressBar(context).apply {
            isVisible = false
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
            }

            // Tinting the indeterminate drawable gives the spinner the primary button colour.
            indeterminateDrawable?.setTint(
                ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonPrimaryDefault)
            )
        }
        addView(progressBar)

        errorLayout = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            isVisible = false
        }

        errorMessage = MaterialTextView(context).apply {
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 17f)
            gravity = Gravity.CENTER_HORIZONTAL
            lineHeight = dpToPxInt(20, context)
            setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextPrimaryDefault))
        }

        // The retry button is a card with a single TextView child; clicks land on the card, and
        // showError sets their handler.
        retryButton = MaterialCardView(context).apply {
            setCardBackgroundColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_ButtonPrimaryDefault))
            cardElevation = 0f
            radius = dpToPxFloat(4f, context)
        }.also { retryButton ->
            val retryText = TextView(context).apply {
                setText(R.string.action_retry)
                setTextColor(Color.WHITE)
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
                setPadding(dpToPxInt(13, context), dpToPxInt(7, context), dpToPxInt(13, context), dpToPxInt(7, context))
            }
            retryButton.addView(retryText)
        }

        errorLayout.addView(
                errorMessage,
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                }
        )

        // The retry card sits below the message in the vertical error block, 15dp lower, and both
        // are centred horizontally.
        errorLayout.addView(
                retryButton,
                LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    topMargin = dpToPxInt(15, context)
                }
        )

        addView(
                errorLayout,
                LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT
                ).apply {
                    gravity = Gravity.CENTER
                    marginStart = dpToPxInt(15, context)
                    marginEnd = dpToPxInt(15, context)
                }
        )

        messageView = MaterialTextView(context).apply {
            isVisible = false
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
            gravity = Gravity.CENTER
            lineHeight = dpToPxInt(24, context)
            setTextColor(ContextCompat.getColor(context, R.color.osnova_theme_skins_TextSecondaryDefault))
            layoutParams = LayoutParams(
                    LayoutParams.WRAP_CONTENT,
                    LayoutParams.WRAP_CONTENT
            ).apply {
                gravity = Gravity.CENTER
                marginStart = dpToPxInt(15, context)
                marginEnd = dpToPxInt(15, context)
            }
        }

        addView(messageView)

        if (showBackButton) {
            backButton = AppCompatImageView(context).apply {
                isVisible = false
                setOnClickListener { onBackPressListener?.invoke() }
                setImageDrawable(backButtonIconDrawable)

                // Reads the theme's borderless selectable background to give a ripple on tap, and
                // recycles the array right after.
                val attr = context.obtainStyledAttributes(intArrayOf(
                        R.attr.selectableItemBackgroundBorderless))
                background = attr.getDrawable(0)
                attr.recycle()

                layoutParams = LayoutParams(dpToPxInt(24, context), dpToPxInt(24, context)).apply {
                    gravity = Gravity.START or Gravity.TOP
                    marginStart = startMargin.toInt()
                    // At this point notContentMarginTop is still 0, so the button starts at the
                    // offset alone; the setter recomputes the margin later.
                    topMargin = notContentMarginTop + backButtonTopOffset.toInt()
                }

                isVisible = showBackButton
            }
            addView(backButton)
        }
    }
}
