/*
 * Navigation directions from the developer preferences screen to the subsite rules screen. The
 * action bundles its single subsiteId under the key "subsiteId" and points at a fixed action id.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.artrobot.siliconrus.R

class PreferencesDevFragmentDirections private constructor() {
  data class ActionPreferencesDevToSubsiteRules(
    val subsiteId: Int = 64957
  ) : NavDirections {
    public override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("subsiteId", this.subsiteId)
        return result
      }

    public override val actionId: Int
      get() = R.id.action_preferencesDev_to_subsiteRules
  }

  companion object {
    /**
     * The default id applies when a caller passes none, as OpenSubsiteRulesListener does.
     */
    fun actionPreferencesDevToSubsiteRules(subsiteId: Int = 64957):
        ActionPreferencesDevToSubsiteRules = ActionPreferencesDevToSubsiteRules(subsiteId)
  }
}
