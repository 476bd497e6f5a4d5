/*
 * Builds navigation directions from the account preferences screen to the subscription plus edit
 * dialog, putting the parameter in the argument bundle under "param".
 */
package ru.galnelio.osnova.mvvm.preference.account

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog.SubscriptionPlusEditParam

class PreferencesAccountFragmentDirections private constructor() {
  private data class ActionPreferencesAccountToSubscriptionPlusEditDialog(
    val param: SubscriptionPlusEditParam,
  ) : NavDirections {
    public override val actionId: Int = R.id.action_preferencesAccount_to_subscriptionPlusEditDialog

    public override val arguments: Bundle
      get() {
        val result = Bundle()
        // The type check runs on each read of arguments, and a type that is both Parcelable and
        // Serializable is stored as Parcelable.
        if (Parcelable::class.java.isAssignableFrom(SubscriptionPlusEditParam::class.java)) {
          result.putParcelable("param", this.param as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SubscriptionPlusEditParam::class.java)) {
          result.putSerializable("param", this.param as Serializable)
        } else {
          // A type that is neither fails only when arguments is read, not when the directions are
          // created.
          throw UnsupportedOperationException(SubscriptionPlusEditParam::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  public companion object {
    public fun actionPreferencesAccountToSubscriptionPlusEditDialog(param: SubscriptionPlusEditParam):
        NavDirections = ActionPreferencesAccountToSubscriptionPlusEditDialog(param)
  }
}
