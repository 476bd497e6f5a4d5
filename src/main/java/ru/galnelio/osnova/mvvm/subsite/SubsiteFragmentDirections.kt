/*
 * Describes the navigation action from the subsite screen to its rules screen. It carries the
 * subsite id as an Int under the "subsiteId" key.
 */
package ru.galnelio.osnova.mvvm.subsite

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.artrobot.siliconrus.R

class SubsiteFragmentDirections private constructor() {
    data class ActionToSubsiteRules(
        val subsiteId: Int
    ) : NavDirections {
        override val actionId: Int
            get() = R.id.actionToSubsiteRules

        override val arguments: Bundle
            get() {
                // Every read of arguments builds a new Bundle.
                val result = Bundle()
                result.putInt("subsiteId", this.subsiteId)
                return result
            }
    }

    companion object
}
