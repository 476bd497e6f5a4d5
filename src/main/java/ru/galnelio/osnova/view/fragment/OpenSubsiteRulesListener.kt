/*
 * Click handler that ignores the clicked view and moves the preferences fragment's navigation to
 * the subsite rules screen, passing the default subsite id.
 */
package ru.galnelio.osnova.view.fragment

import android.view.View
import androidx.navigation.fragment.findNavController
import ru.galnelio.osnova.ktx.navigateTo

class OpenSubsiteRulesListener(
    val fragment: PreferencesDevFragment
) : ((View) -> Unit) {
    override fun invoke(it: View) {
        fragment.findNavController().navigateTo(PreferencesDevFragmentDirections.actionPreferencesDevToSubsiteRules())
    }
}
