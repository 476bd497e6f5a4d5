/*
 * Describes the two navigation actions that leave the email sign-in screen. Each gives the graph
 * action through actionId and builds a new arguments Bundle on every read. Both pass only
 * ownerNavGraphId, always set to the sign-in fragment's id. Instances hold no state, so any two of
 * one class compare equal.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSignIn

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.artrobot.siliconrus.R

/**
 * The private constructor leaves this class only as a namespace for the nested action types.
 */
class EmailSignInFragmentDirections private constructor() {
  class ActionEmailSignInFragmentToAuthEditTextRequestDialog() : NavDirections {
    override val actionId: Int = R.id.action_emailSignInFragment_to_authEditTextRequestDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("ownerNavGraphId", R.id.emailSignInFragment)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionEmailSignInFragmentToAuthEditTextRequestDialog) return false

      return true
    }

    /**
     * Returns the fixed fragment id so the hash agrees with equals, which treats every instance as
     * equal.
     */
    override fun hashCode(): Int = R.id.emailSignInFragment.hashCode()

    override fun toString(): String =
        "ActionEmailSignInFragmentToAuthEditTextRequestDialog(ownerNavGraphId=${R.id.emailSignInFragment})"
  }

  class ActionEmailSignInFragmentToAuthSimpleDialog() : NavDirections {
    override val actionId: Int = R.id.action_emailSignInFragment_to_authSimpleDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("ownerNavGraphId", R.id.emailSignInFragment)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionEmailSignInFragmentToAuthSimpleDialog) return false

      return true
    }

    override fun hashCode(): Int = R.id.emailSignInFragment.hashCode()

    override fun toString(): String =
        "ActionEmailSignInFragmentToAuthSimpleDialog(ownerNavGraphId=${R.id.emailSignInFragment})"
  }

  companion object {}
}
