/*
 * Shows a title, subtitle and icon from an inflated layout, filled first from XML styled
 * attributes and then kept in sync by property setters. Setting either isNew or title re-renders
 * the title through updateTitle. When isNew is true, the title is followed by a space and an
 * inline badge image. The icon setter shows either the animated avatar or the plain image view,
 * and hides the other.
 */
package ru.galnelio.feature_subscriptions_impl.view

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ImageSpan
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.ktx.bindText
import ru.galnelio.feature_subscriptions_impl.databinding.WidgetPlusAdvantageBinding

class PlusAdvantageView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : FrameLayout(context, attrs) {

    /**
     * Sealed, so the icon setter's when must handle each subtype; adding one means adding a branch
     * there.
     */
    sealed interface Icon {
        data class Drawable(val drawable: android.graphics.drawable.Drawable?) : Icon
        data class Avatar(val avatar: ru.galnelio.feature_avatar.view.Avatar.Animated) : Icon

        /**
         * As an initial property value it bypasses the setter, so both icon views keep their
         * layout visibility until icon is assigned.
         */
        companion object { val EMPTY = Drawable(null) }
    }

    var isNew = false
        set(value) {
            field = value
            updateTitle()
        }

    var title: Text = Text.EMPTY
        set(value) {
            field = value
            updateTitle()
        }

    var subtitle: Text = Text.EMPTY
        set(value) {
            field = value
            binding.subtitle.bindText(subtitle)
        }

    var icon: Icon = Icon.EMPTY
        set(value) {
            field = value
            when (value) {
                is Icon.Avatar -> {
                    binding.avatar.setAvatarAndPlayIfAvailable(value.avatar)
                    binding.avatar.visibility = View.VISIBLE
                    binding.icon.visibility = View.GONE
                }
                is Icon.Drawable -> {
                    binding.icon.setImageDrawable(value.drawable)
                    binding.icon.visibility = View.VISIBLE
                    binding.avatar.visibility = View.GONE
                }
            }
        }

    /**
     * Must be initialised before the init block, because the setters called there touch binding.
     */
    private val binding = WidgetPlusAdvantageBinding.inflate(
        LayoutInflater.from(context), this, true
    )

    init {
        // Indexes 0 to 3 are positions within R.styleable.attrIds; recycle runs in finally so the
        // array is released even if a read throws.
        context.theme.obtainStyledAttributes(attrs, R.styleable.attrIds, 0, 0).apply {
            try {
                title = getString(3)
                    ?.let { Text.Plain(it) }
                    ?: Text.EMPTY

                subtitle = getString(2)
                    ?.let { Text.Plain(it) }
                    ?: Text.EMPTY

                isNew = getBoolean(1, false)

                // A missing drawable gives Icon.Drawable(null), which clears the image but still
                // shows the icon view and hides the avatar.
                icon = Icon.Drawable(getDrawable(0))
            } finally {
                recycle()
            }
        }
    }

    /**
     * If ic_new cannot be loaded, the early return leaves the previous title text in place;
     * setBounds is required because ImageSpan draws within the drawable's bounds.
     */
    fun updateTitle() {
        if (isNew) {
            with(binding.title) {
                convertToMarkandownSpan(
                    title.resolve(resources),
                    ImageSpan(
                        AppCompatResources.getDrawable(context, R.drawable.ic_new)
                            ?.apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
                            ?: return,
                        ImageSpan.ALIGN_BASELINE
                    )
                ).also{ text = it }
            }
        } else {
            binding.title.bindText(title)
        }
    }

    /**
     * The "?" character only reserves a slot for the span; for title "Ads" the result is "Ads ?"
     * with the badge covering index 4 to 5, and EXCLUSIVE_EXCLUSIVE keeps later edits at its edges
     * from extending it.
     */
    private fun convertToMarkandownSpan(plain: CharSequence, span: ImageSpan): SpannableStringBuilder =
        SpannableStringBuilder().append(plain).append(" ").append("?", span, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
}
