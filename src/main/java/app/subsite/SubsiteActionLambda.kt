/*
 * Implements three unrelated one-argument callbacks chosen by caseIndex. Each case casts captured
 * and the argument to the types it needs, so a caseIndex paired with the wrong captured object
 * fails with ClassCastException. Case 0 handles a share click on a SubsiteFragment, case 1 fills
 * slider accessibility semantics from a SliderState, and any other index adds borders to a
 * BorderCircleTransformation.Builder for a BottomNavBar.
 */
package app.subsite

import android.view.View
import androidx.compose.material3.SliderState
import androidx.compose.ui.semantics.AccessibilityAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertiesKt
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.core.content.ContextCompat
import kotlin.math.roundToInt
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.coil3.BorderCircleTransformation
import ru.galnelio.core_utils.view.ktx.dpToPxIntSystem
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.view.widget.navigation.BottomNavBar
import slider.SliderActionLambda

class SubsiteActionLambda(val caseIndex: Int, val captured: Any?, val enabled: Boolean) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val fragment = captured as SubsiteFragment
                val view = p1 as View
                // When enabled, the click goes to the view model; otherwise the fragment's own
                // shareClickListener receives the clicked view.
                if (enabled) {
                    fragment.getViewModel().onMenuShareClicked()
                } else {
                    fragment.shareClickListener.invoke(view)
                }
            }
            1 -> {
                val state = captured as SliderState
                val receiver = p1 as SemanticsPropertyReceiver
                if (!enabled) {
                    SemanticsPropertiesKt.a(receiver)
                }
                // Slider value rounded to two decimals
                val stateText = ((state.c() * 100).roundToInt() / 100.0f).toString()
                // Worked example: a value of 0.456 gives 45.6, which rounds to 46 and divides back
                // to 0.46, so the stored text is 0.46.
                receiver.b(SemanticsProperties.c, stateText)
                receiver.b(SemanticsActions.j, AccessibilityAction(null, SliderActionLambda(state, 0)))
            }
            else -> {
                val view = captured as BottomNavBar
                val builder = p1 as BorderCircleTransformation.Builder
                // Both branches add 6 dp in total. The enabled branch adds three 2 dp rings
                // (colour 0, the brand colour, colour 0); the disabled branch adds one 6 dp ring
                // of colour 0. The overall border width therefore stays the same whether or not
                // the brand ring shows.
                if (enabled) {
                    builder.addBorder(0, dpToPxIntSystem(2))
                    builder.addBorder(ContextCompat.getColor(view.context, R.color.osnova_theme_skins_BrandPrimary), dpToPxIntSystem(2))
                    builder.addBorder(0, dpToPxIntSystem(2))
                } else {
                    builder.addBorder(0, dpToPxIntSystem(6))
                }
            }
        }
    }
}
