/*
 * Implements a two-argument function object whose behaviour is fixed at construction by caseId, so
 * one class can stand in for many unrelated lambdas. A single call to invoke picks the branch for
 * that id, casts both arguments to the types that branch expects, and returns its result, with
 * Unit for branches that only have side effects. The branches fall into groups: counters and
 * coroutine-context fold steps, composable bodies run on a supplied Composer, tinting of Android
 * views with the color from a ColorResources, a window-insets handler, and Saver-style functions
 * that flatten Compose text and graphics values into lists or primitives. No state is shared
 * between calls; the only field is the immutable caseId.
 */
package lambdas2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.WindowInsetsSides
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.only
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.saveable.SaverScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shadow
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.AnnotationRangeListSaver
import androidx.compose.ui.text.AnnotationRangeSaver
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.Saver
import androidx.compose.ui.text.TextLinkStylesSaver
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.save
import androidx.compose.ui.text.style.BaselineShift
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextGeometricTransform
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updateLayoutParams
import androidx.navigation.NavHostController
import com.google.android.material.card.MaterialCardView
import com.google.android.material.progressindicator.CircularProgressIndicator
import com.google.android.material.progressindicator.LinearProgressIndicator
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.ThreadContextElement
import ru.artrobot.siliconrus.R
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockUi

// Runs one of several two-argument lambdas, selected by caseId.
class DispatchFunction(val caseId: Int) : (Any?, Any?) -> Any? {
    /**
     * Each branch uses unchecked casts, so passing arguments that do not match the branch selected
     * by caseId throws ClassCastException, or NullPointerException for a null cast to a non-null
     * type; callers must pair each id with the argument types below.
     */
    override fun invoke(p: Any?, arg: Any?): Any? {
        when(caseId)  {
            // Accumulator step: p must be a non-null Int, arg is ignored, and 0 gives 1, 5 gives
            // 6.
            0 -> {
                val acc = p as Int
                return  acc + 1
            }
            1 -> {
                val composer = p as Composer
                val changed = arg as Int

                // The 48dp box loses 9dp on each side to padding before clip and background apply,
                // so the visible circle is 48 - 2*9 = 30dp, with the 15dp spinner centred in it.
                val content: @Composable () -> Unit = {
                    Box(
                        modifier = Modifier
                            .size(48.dp)
                            .padding(9.dp)
                            .clip(CircleShape)
                            .background(AppTheme.colorScheme.progressBackground(), RectangleShape),
                        contentAlignment = Alignment.Center
                    ) {
                        androidx.compose.material3.CircularProgressIndicator(
                            modifier = Modifier.size(15.dp),
                            color = Color.White,
                            strokeWidth = 2.dp,
                            trackColor = AppTheme.colorScheme.progressBackground()
                        )
                    }
                }
                // A composable lambda compiles to a (Composer, Int) function, so it runs on the given composer.
                @Suppress("UNCHECKED_CAST")
                (content as (Composer, Int) -> Unit).invoke(composer, changed)
                return Unit
            }
            // Only arg is read, so p may be anything, including null, and the block's id becomes
            // the result.
            2 -> {
                val block = arg as EditorBlockUi
                return block.id
            }
            // This branch and the following tint branches take the same argument order: the
            // ColorResources first, the target widget second.
            3 -> {
                val theme = p as ColorResources
                val self = arg as LinearProgressIndicator

                self.setIndicatorColor(
                    theme.color()
                )

                return Unit
            }
            4 -> {
                val theme = p as ColorResources
                val self = arg as CircularProgressIndicator

                self.setIndicatorColor(
                    theme.color()
                )

                return Unit
            }
            // Fold step that counts ThreadContextElement entries: other elements leave acc
            // unchanged. A non-Int acc counts as 1; an acc of 0 returns the element itself.
            5 -> {
                val acc = p
                val element = arg as CoroutineContext.Element

                if (element !is ThreadContextElement<*>) return acc

                // Trace with acc 0: the first ThreadContextElement returns that element. The next
                // one sees a non-Int acc, takes 1 and returns 2, and a third returns 3.
                return (acc as? Int ?: 1).let { count ->
                    if (count == 0) element else count + 1
                }
            }
            // Fold step that keeps the first ThreadContextElement seen. Once acc is non-null it is
            // returned unchanged, and while acc is null, elements of other kinds give null.
            6 -> {
                val acc = p as ThreadContextElement<*>?
                val element = arg as CoroutineContext.Element

                return (acc ?: if (element is ThreadContextElement<*>) element else null)
            }
            7 -> {
                val resources = p as ColorResources
                val self = arg as RadioButton
                val context = self.context

                val activeColor = resources.color()
                val inActiveColor =
                    ContextCompat.getColor(context, R.color.osnova_theme_checkbox_icon_tint_unchecked)

                // The empty state set matches every state, so it must come after state_checked. In
                // the other order, a checked button would also get the inactive color.
                val colorStates = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(),
                )



                val colorsList = intArrayOf(activeColor, inActiveColor)

                val stateList = ColorStateList(colorStates, colorsList)

                self.buttonDrawable?.setTintList(stateList)
                return Unit
            }
            8 -> {
                val colorResources = p as ColorResources
                val self = arg as SwitchCompat
                val context = self.context

                val colorActive = colorResources.color()
                // The active color keeps its RGB and gets alpha 0.2. An opaque 0xFFFF0000 becomes
                // about 0x33FFFF0000 in alpha terms, i.e. 0x33FF0000, since 0.2 * 255 rounds to
                // 51.
                val colorActiveTrack =
                    android.graphics.Color
                        .valueOf(colorActive)
                        .let {
                            android.graphics.Color
                                .valueOf(it.red(), it.green(), it.blue(), 0.2f)
                        }
                        .toArgb()

                val colorInActive =
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_SwitchThumbOff)

                val colorInActiveTrack =
                    ContextCompat.getColor(context, R.color.osnova_theme_skins_SwitchTrackOff)

                val colorStatesThumb = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(),
                )

                val colorStatesTrack = arrayOf(
                    intArrayOf(android.R.attr.state_checked),
                    intArrayOf(),
                )

                val colorsListTrack = intArrayOf(colorActiveTrack, colorInActiveTrack)
                val colorsListThumb = intArrayOf(colorActive, colorInActive)

                val stateListTrack = ColorStateList(colorStatesTrack, colorsListTrack)
                val stateListThumb = ColorStateList(colorStatesThumb, colorsListThumb)

                // Thumb and track get separate lists: the thumb uses the full active color when
                // checked, and the track uses the translucent one.
                self.thumbDrawable.setTintList(stateListThumb)
                self.trackDrawable.setTintList(stateListTrack)

                // isEnabled is read once, at the time of this call. For a disabled switch, both
                // states get the same disabled color, and these calls replace the tint lists set
                // just above.
                if (!self.isEnabled) {
                    val thumbColor = ContextCompat
                        .getColor(context, R.color.osnova_theme_skins_SwitchThumbDisabled)

                    val trackColor = ContextCompat
                        .getColor(context, R.color.osnova_theme_skins_SwitchTrackDisabled)


                    val colorStatesThumb = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(),
                    )

                    val colorStatesTrack = arrayOf(
                        intArrayOf(android.R.attr.state_checked),
                        intArrayOf(),
                    )

                    val colorsListTrackDisabled = intArrayOf(trackColor, trackColor)
                    val colorsListThumbDisabled = intArrayOf(thumbColor, thumbColor)

                    val stateListTrackDisabled = ColorStateList(colorStatesTrack, colorsListTrackDisabled)
                    val stateListThumbDisabled = ColorStateList(colorStatesThumb, colorsListThumbDisabled)

                    self.thumbDrawable.setTintList(stateListThumbDisabled)
                    self.trackDrawable.setTintList(stateListTrackDisabled)
                }

                return Unit

            }
            9 -> {
                val resources = p as ColorResources
                val self = arg as View

                // ColorStateList.valueOf gives one color for every state, so pressed or disabled
                // backgrounds are tinted the same.
                self.backgroundTintList = ColorStateList.valueOf(resources.color())

                return Unit
            }
            10 -> {
                val resources = p as ColorResources
                val self = arg as ImageView

                self.imageTintList = ColorStateList.valueOf(resources.color())

                return Unit
            }
            11 -> {
                val resources = p as ColorResources
                val self = arg as TextView

                // setTextColor with an Int replaces any state-dependent text colors with this
                // single color.
                self.setTextColor(resources.color())

                return Unit
            }
            12 -> {
                val resources = p as ColorResources
                val self = arg as TextView

                self.setLinkTextColor(resources.color())

                return Unit
            }
            13 -> {
                val theme = p as ColorResources
                val self = arg as MaterialCardView
                self.setCardBackgroundColor(theme.color())
                return Unit
            }
            14 -> {
                val theme = p as ColorResources
                val self = arg as TabLayout
                self.setSelectedTabIndicatorColor(theme.color())
                return Unit
            }
            15 -> {
                // Unlike the tint branches, the TextView comes first here and the cursor Drawable
                // second.
                val self = p as TextView
                val cursor = arg as Drawable
                self.setTextCursorDrawable(cursor)
                return Unit
            }
            16 -> {
                val theme = p as ColorResources
                val self = arg as TextInputLayout

                // The same color is used for the normal and the error cursor, so an error state
                // does not change the cursor color.
                self.setCursorColor(ColorStateList.valueOf(theme.color()))
                self.setCursorErrorColor(ColorStateList.valueOf(theme.color()))
                return Unit
            }
            17 -> {
                val composer = p as Composer
                val changed = arg as Int

                // Only the bottom side of the navigation-bar insets is kept, so left and right
                // navigation-bar insets read as zero.
                val insets: @Composable () -> WindowInsets = {
                    WindowInsets.navigationBars.only(WindowInsetsSides.Bottom)
                }
                // A composable lambda compiles to a (Composer, Int) function, so it runs on the given composer.
                @Suppress("UNCHECKED_CAST")
                return (insets as (Composer, Int) -> WindowInsets).invoke(composer, changed)
            }
            18 -> {
                // p is ignored. NavController.saveState returns a Bundle, or null when there is no
                // state to save.
                val controller = arg as NavHostController
                return controller.saveState()
            }
            19 -> {
                val root = p as View
                val windowInsets = arg as WindowInsetsCompat
                // updateLayoutParams casts the view's layout params to MarginLayoutParams, so this
                // throws when the view has no params or params of another type. Left and right
                // margins are kept.
                root.updateLayoutParams<ViewGroup.MarginLayoutParams> {
                    topMargin = 0
                    bottomMargin = 0
                }

                // The insets are returned unchanged rather than consumed, so they continue to
                // reach the child views.
                return windowInsets
            }
            20 -> {
                // Saver-style branch: the result is a list holding the plain text, then the saved
                // annotations. A restore must read the entries in that order.
                val scope = p as SaverScope
                val string = arg as AnnotatedString
                return arrayListOf<Any?>(
                    string.text,
                    save(string.annotations, AnnotationRangeListSaver, scope),
                )
            }
            21 -> {
                // The whole decoration is reduced to its bit mask, so combined decorations such as
                // underline plus line-through become one Int.
                val decoration = arg as TextDecoration
                return decoration.mask
            }
            22 -> {
                val transform = arg as TextGeometricTransform
                // The order is scaleX then skewX, and the reader must keep the same order.
                return arrayListOf(transform.scaleX, transform.skewX)
            }
            23 -> {
                val scope = p as SaverScope
                val indent = arg as TextIndent
                // firstLine comes before restLine, and each TextUnit is saved through
                // TextUnit.Saver so that both its value and its unit are kept.
                return arrayListOf<Any?>(
                    save(indent.firstLine, TextUnit.Saver, scope),
                    save(indent.restLine, TextUnit.Saver, scope),
                )
            }
            24 -> {
                // Only the numeric weight is saved, for example 400 for FontWeight.Normal and 700
                // for Bold.
                val weight = arg as FontWeight
                return weight.weight
            }
            25 -> {
                val scope = p as SaverScope
                val url = arg as LinkAnnotation.Url
                // The URL string comes first, then its link styles. Other LinkAnnotation kinds do
                // not fit this cast.
                return arrayListOf<Any?>(
                    url.url,
                    save(url.styles, TextLinkStylesSaver, scope),
                )
            }
            26 -> {
                // The shift is reduced to its Float multiplier, for example 0.5 for Superscript
                // and -0.5 for Subscript.
                val shift = arg as BaselineShift
                return shift.multiplier
            }
            27 -> {
                val scope = p as SaverScope
                @Suppress("UNCHECKED_CAST")
                val ranges = arg as List<AnnotatedString.Range<*>>
                // Each range is saved in list order, so the saved list has one entry per range and
                // an empty input gives an empty list.
                return ranges.map {
                    save(it, AnnotationRangeSaver, scope)
                }
            }
            28 -> {
                val range = arg as TextRange
                // TextRange(2, 5) becomes [2, 5]. A reversed range keeps start greater than end,
                // because the fields are copied as they are.
                return arrayListOf(
                    range.start,
                    range.end,
                )
            }
            else -> {
                // Any caseId not listed above, including negative values or values over 28,
                // reaches this Shadow saver. Color and offset go through their own Savers, and
                // blurRadius is stored as a plain Float.
                val scope = p as SaverScope
                val shadow = arg as Shadow
                return arrayListOf<Any?>(
                    save(shadow.color, Color.Saver, scope),
                    save(shadow.offset, Offset.Saver, scope),
                    shadow.blurRadius,
                )
            }
        }
    }

}
