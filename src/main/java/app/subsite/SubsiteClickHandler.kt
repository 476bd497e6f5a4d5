/*
 * Routes three fragment callbacks by caseIndex. A send result reaches the view model only when it
 * is true, a menu click is reported with the view's position, and any other index pops the
 * navigation back stack.
 */
package app.subsite

import android.graphics.Point
import android.view.View
import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment

class SubsiteClickHandler(val fragment: SubsiteFragment, val caseIndex: Int) : Function1<Any?, Unit> {
    override fun invoke(p1: Any?) {
        when (caseIndex) {
            0 -> {
                val sent = p1 as Boolean
                if (sent) {
                    fragment.getViewModel().onMelteZoSentSuccess()
                }
            }
            1 -> {
                val view = p1 as View
                val viewModel = fragment.getViewModel()
                // view.x and view.y are floats that toInt truncates toward zero, so 40.9 becomes
                // 40.
                val point = Point(view.x.toInt(), view.y.toInt())
                viewModel.onMenuClick(point)
            }
            else -> {
                p1 as View
                fragment.findNavController().popBackStack()
            }
        }
    }
}
