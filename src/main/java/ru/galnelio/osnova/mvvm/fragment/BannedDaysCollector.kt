/*
 * Turns each emitted day count into a toast, putting the count's plural day form into the
 * banned-user message string.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.types.tint.ktx.plural

internal class BannedDaysCollector(
    private val fragment: HomeChildFragment
) : FlowCollector<Int> {
    /**
     * Runs on every emitted value, so repeated counts show repeated toasts.
     */
    override suspend fun emit(value: Int) {
        fragment.showToast(
            fragment.getString(
                R.string.message_user_banned,
                value.plural(fragment.resources.getStringArray(R.array.days_plural), null, true)
            )
        )
    }
}
