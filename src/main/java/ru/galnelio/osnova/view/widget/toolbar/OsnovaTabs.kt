/*
 * Two-tab header: a rounded background holding two cards with a title each, plus an expand icon
 * and a small dot indicator. A tap on a card only reports its position, 0 or 1, to
 * tabClickListener. The highlight moves only when the owner calls updateSelection, which stores
 * the index in selectedTab and restyles both cards and titles. The icon and the dot are shown or
 * hidden through their animate methods, which check current visibility first and leave a hidden
 * view ready to be shown again.
 */
package ru.galnelio.osnova.view.widget.toolbar

import android.animation.Animator
import android.animation.AnimatorSet
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.PropertyValuesHolder
import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.os.Build
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.OvershootInterpolator
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.interpolator.view.animation.LinearOutSlowInInterpolator
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.databinding.WidgetTabsBinding
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.util.helper.DrawableHelper

class OsnovaTabs(context: Context, attrs: AttributeSet?) : ConstraintLayout(context, attrs) {
    // Инфлейтим View класс через binding
    private val binding: WidgetTabsBinding =
        WidgetTabsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * -1 means no card is highlighted yet, so the same-index check never skips the first
     * updateSelection call. Any value other than 0 or 1 leaves both cards unhighlighted.
     */
    private var selectedTab = -1

    /**
     * Receives 0 for the first card and 1 for the second. With no listener set, taps do nothing,
     * and a tap never moves the highlight by itself.
     */
    var tabClickListener: TabClickListener? = null

    // Задаем внешний вид
    init {
        // Фон вьюхи
        binding.tabsLayout.background =
            DrawableHelper.gradientBuilder(context).apply {
                setShape(GradientDrawable.RECTANGLE)
                setColorRes(R.color.osnova_theme_skins_TabsBackground)
                setCornerRadius(24)
            }.build()

        // Радиусы кард
        binding.tabCard1.radius =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) 14f.dipToPx(context) else 24f.dipToPx(context)
        // Same rule as the first card: 14dp on API 27 and below and 24dp on newer versions,
        // converted to pixels for the screen density.
        binding.tabCard2.radius =
            if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) 14f.dipToPx(context) else 24f.dipToPx(context)

        binding.tabCard1.setOnClickListener {
            tabClickListener?.onTabClick(0)
        }
        binding.tabCard2.setOnClickListener {
            tabClickListener?.onTabClick(1)
        }

        // The dot is an oval filled with the primary button color and sized 5 by 5 through the
        // builder. Its visibility is changed by animateDotIndicator.
        binding.dotIndicator.background = DrawableHelper.gradientBuilder(context).apply {
            setColorRes(R.color.osnova_theme_skins_ButtonPrimaryDefault)
            setShape(GradientDrawable.OVAL)
            setSize(5, 5)
        }.build()
    }

    /**
     * Fades the expand icon's alpha to show or hide it, or only flips its visibility when animate
     * is false.
     */
    fun animateExpandIcon(show: Boolean, animate: Boolean) {
        // If the icon is already in the requested state, there is nothing to do. An INVISIBLE icon
        // passes both checks, so either request goes ahead.
        if (binding.expandIcon.visibility == VISIBLE && show)
            return
        if (binding.expandIcon.visibility == GONE && !show)
            return

        if (animate) {
            // Alpha runs from 0 to 1 when showing and from 1 to 0 when hiding. For example,
            // show=true reaches full opacity after 150 ms.
            val animator = ObjectAnimator.ofFloat(
                    binding.expandIcon,
                    View.ALPHA,
                    if (show) 0f else 1f,
                    if (show) 1f else 0f
            )

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                override fun onAnimationEnd(animator: Animator) {}
                override fun onAnimationCancel(animator: Animator) {}
                // The icon must already be visible, at scale 1, when the fade-in begins, or the
                // fade-in would not be seen.
                override fun onAnimationStart(animator: Animator) {
                    if (show) {
                        binding.expandIcon.visibility = VISIBLE
                        binding.expandIcon.scaleX = 1f
                        binding.expandIcon.scaleY = 1f
                    }
                }
            })

            animator.addListener(object : Animator.AnimatorListener {
                override fun onAnimationRepeat(animator: Animator) {}
                // The icon turns GONE only after the fade ends. Alpha goes back to 1 because the
                // non-animated show only sets visibility and would otherwise reveal a transparent
                // icon. Android also calls onAnimationEnd after a cancel, so a cancelled hide
                // still ends GONE.
                override fun onAnimationEnd(animator: Animator) {
                    if (!show) {
                        binding.expandIcon.visibility = GONE
                        binding.expandIcon.alpha = 1f
                        binding.expandIcon.scaleX = 1f
                        binding.expandIcon.scaleY = 1f
                    }
                }
                override fun onAnimationCancel(animator: Animator) {}
                override fun onAnimationStart(animator: Animator) {}
            })

            animator.interpolator = LinearOutSlowInInterpolator()
            animator.duration = 150
            animator.start()
        } else
            binding.expandIcon.visibility = if(show) VISIBLE else GONE
    }

    /**
     * Pops the dot in or out by scaling both axes together.
     */
    fun animateDotIndicator(show: Boolean, animate: Boolean = true) {
        if (binding.dotIndicator.visibility == VISIBLE && show)
            return
        if (binding.dotIndicator.visibility == GONE && !show)
            return

        if(animate) {
            // Showing scales from 0 to 1 and hiding from 1 to 0 over 350 ms. The overshoot makes a
            // shown dot briefly grow past full size before it settles.
            val scaleX = PropertyValuesHolder.ofFloat(View.SCALE_X, if (show) 0f else 1f, if (show) 1f else 0f)
            val scaleY = PropertyValuesHolder.ofFloat(View.SCALE_Y, if (show) 0f else 1f, if (show) 1f else 0f)
            ObjectAnimator.ofPropertyValuesHolder(binding.dotIndicator, scaleX, scaleY).apply {
                duration = 350
                interpolator = OvershootInterpolator()
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationEnd(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                    override fun onAnimationRepeat(animator: Animator) {}
                    // Scale is set to 0 before the dot turns visible, so it appears at the size
                    // the pop-in starts from.
                    override fun onAnimationStart(animator: Animator) {
                        if (show) {
                            binding.dotIndicator.scaleX = 0f
                            binding.dotIndicator.scaleY = 0f
                            binding.dotIndicator.visibility = VISIBLE
                        }
                    }
                })
                addListener(object : Animator.AnimatorListener {
                    // After hiding, scale goes back to 1 with the dot GONE, so a later
                    // non-animated show, which only sets visibility, shows it at full size.
                    override fun onAnimationEnd(animator: Animator) {
                        if (!show) {
                            binding.dotIndicator.scaleX = 1f
                            binding.dotIndicator.scaleY = 1f
                            binding.dotIndicator.visibility = GONE
                        }
                    }

                    override fun onAnimationRepeat(animator: Animator) {}
                    override fun onAnimationStart(animator: Animator) {}
                    override fun onAnimationCancel(animator: Animator) {}
                })
                start()
            }
        } else
            binding.dotIndicator.visibility = if (show) VISIBLE else GONE
    }

    /**
     * Highlights card 0 or 1 and dims the other. A call with the current index returns at once.
     */
    fun updateSelection(index: Int, animate: Boolean) {
        if (selectedTab == index)
            return

        selectedTab = index
        // The selected card is raised by 2dp, rounded to whole pixels, and the other card lies
        // flat.
        binding.tabCard1.cardElevation = if(selectedTab == 0) 2.dipToPxInt(context).toFloat() else 0f
        binding.tabCard2.cardElevation = if(selectedTab == 1) 2.dipToPxInt(context).toFloat() else 0f

        binding.tabCard1.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (selectedTab == 0) R.color.osnova_theme_skins_TabActiveColor else android.R.color.transparent
            )
        )

        binding.tabCard2.setCardBackgroundColor(
            ContextCompat.getColor(
                context,
                if (selectedTab == 1) R.color.osnova_theme_skins_TabActiveColor else android.R.color.transparent
            )
        )

        if(animate) {
            // Title colors animate through the TextView textColor setter, blended as ARGB values.
            // The newly selected title goes from secondary to primary, and the other goes from
            // primary to secondary. For example, switching from 0 to 1 fades tabText1 to secondary
            // and tabText2 to primary over 100 ms. The start colors treat the other tab as the
            // previous selection, so even coming from -1 the selected title starts at secondary.
            val card1Animator = ObjectAnimator.ofObject(
                binding.tabText1, "textColor", ArgbEvaluator(),
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 0) R.color.osnova_theme_skins_TextSecondaryDefault else R.color.osnova_theme_skins_TextPrimaryDefault
                ),
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 0) R.color.osnova_theme_skins_TextPrimaryDefault else R.color.osnova_theme_skins_TextSecondaryDefault
                )
            )

            val card2Animator = ObjectAnimator.ofObject(
                binding.tabText2, "textColor", ArgbEvaluator(),
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 1) R.color.osnova_theme_skins_TextSecondaryDefault else R.color.osnova_theme_skins_TextPrimaryDefault
                ),
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 1) R.color.osnova_theme_skins_TextPrimaryDefault else R.color.osnova_theme_skins_TextSecondaryDefault
                )
            )

            AnimatorSet().apply {
                playTogether(card1Animator, card2Animator)
                interpolator = LinearOutSlowInInterpolator()
                duration = 100
                start()
            }
        } else {
            // Without animation, the cards are restyled and both titles jump straight to their end
            // colors.
            binding.tabCard1.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 0) R.color.osnova_theme_skins_TabActiveColor else android.R.color.transparent
                )
            )
            binding.tabCard2.setCardBackgroundColor(
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 1) R.color.osnova_theme_skins_TabActiveColor else android.R.color.transparent
                )
            )
            binding.tabText1.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 0) R.color.osnova_theme_skins_TextPrimaryDefault else R.color.osnova_theme_skins_TextSecondaryDefault
                )
            )
            binding.tabText2.setTextColor(
                ContextCompat.getColor(
                    context,
                    if (selectedTab == 1) R.color.osnova_theme_skins_TextPrimaryDefault else R.color.osnova_theme_skins_TextSecondaryDefault
                )
            )
        }
    }

    fun setCard1(title: String) {
        binding.tabText1.text = title
    }

    /**
     * The second title can be set from a string resource id or, in the overload below, from plain
     * text.
     */
    fun setCard2(title: Int) {
        binding.tabText2.setText(title)
    }

    fun setCard2(title: String) {
        binding.tabText2.text = title
    }

    /** Back to the tabs' plain look after their content was set again: no dot on them. */
    fun resetTabs(animate: Boolean) {
        // Returns at once if the dot is already GONE. With animate false, it just sets the dot to
        // GONE.
        animateDotIndicator(false, animate)
    }

    interface TabClickListener {
        fun onTabClick(position: Int)
    }
}
