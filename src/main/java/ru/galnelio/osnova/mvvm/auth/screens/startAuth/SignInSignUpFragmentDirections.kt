/*
 * Builds the navigation actions that leave the sign-in/sign-up start screen: one that opens the
 * same screen again and two that open auth dialogs. The self action writes all four keys that
 * SignInSignUpFragmentArgs.fromBundle reads. It fixes isFirstOpenOnCurrentSdk and isOpenInstantly
 * to false, so the reopened screen always sees both flags as false. The dialog actions pass only
 * ownerNavGraphId, set to this fragment's id. The companion factory creates the self action and
 * defaults authType to SignIn.
 */
package ru.galnelio.osnova.mvvm.auth.screens.startAuth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import java.io.Serializable
import ru.artrobot.siliconrus.R

class SignInSignUpFragmentDirections private constructor() {
  /**
   * The default here is SignIn, while the destination falls back to SignUp when authType is
   * missing.
   */
  class ActionSignInSignUpFragmentSignUpSelfSignIn(
    public val authType: SignInSignUpFragment.AuthType = SignInSignUpFragment.AuthType.SignIn,
    public val isNeedSlideBackByAction: Boolean = false
  ) : NavDirections {
    override val actionId: Int = R.id.action_signInSignUpFragmentSignUp_selfSignIn

    override val arguments: Bundle
      get() {
        val result = Bundle()
        // Stores authType as Parcelable if AuthType implements it, otherwise as Serializable. If
        // it implements neither, no authType key is written and the destination reads the SignUp
        // default.
        if (Parcelable::class.java.isAssignableFrom(SignInSignUpFragment.AuthType::class.java)) {
          result.putParcelable("authType", this.authType as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(SignInSignUpFragment.AuthType::class.java)) {
          result.putSerializable("authType", this.authType as Serializable)
        }
        result.putBoolean("isNeedSlideBackByAction", this.isNeedSlideBackByAction)
        result.putBoolean("isFirstOpenOnCurrentSdk", false)
        result.putBoolean("isOpenInstantly", false)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSignInSignUpFragmentSignUpSelfSignIn) return false
      if (this.authType != other.authType) return false
      if (this.isNeedSlideBackByAction != other.isNeedSlideBackByAction) return false
      return true
    }

    /**
     * The two false constants give the hash the same four-field layout as
     * SignInSignUpFragmentArgs. Only authType and isNeedSlideBackByAction vary, so equal actions
     * still hash alike.
     */
    override fun hashCode(): Int {
      var result = authType.hashCode()
      result = 31 * result + isNeedSlideBackByAction.hashCode()
      result = 31 * result + false.hashCode()
      result = 31 * result + false.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionSignInSignUpFragmentSignUpSelfSignIn(authType=${this.authType}, isNeedSlideBackByAction=${this.isNeedSlideBackByAction}, isFirstOpenOnCurrentSdk=false, isOpenInstantly=false)"
  }

  class ActionSignInSignUpFragmentToAuthEditTextRequestDialog() : NavDirections {
    override val actionId: Int = R.id.action_signInSignUpFragment_to_authEditTextRequestDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("ownerNavGraphId", R.id.signInSignUpFragment)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSignInSignUpFragmentToAuthEditTextRequestDialog) return false

      return true
    }

    /**
     * Returns the constant fragment id, which fits equals treating all instances of this class as
     * equal.
     */
    override fun hashCode(): Int = R.id.signInSignUpFragment.hashCode()

    override fun toString(): String =
        "ActionSignInSignUpFragmentToAuthEditTextRequestDialog(ownerNavGraphId=${R.id.signInSignUpFragment})"
  }

  class ActionSignInSignUpFragmentToAuthSimpleDialog() : NavDirections {
    override val actionId: Int = R.id.action_signInSignUpFragment_to_authSimpleDialog

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putInt("ownerNavGraphId", R.id.signInSignUpFragment)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionSignInSignUpFragmentToAuthSimpleDialog) return false

      return true
    }

    override fun hashCode(): Int = R.id.signInSignUpFragment.hashCode()

    override fun toString(): String =
        "ActionSignInSignUpFragmentToAuthSimpleDialog(ownerNavGraphId=${R.id.signInSignUpFragment})"
  }

  companion object {
    /**
     * Each call returns a new action object, typed only as NavDirections.
     */
    public fun actionSignInSignUpFragmentSignUpSelfSignIn(
      authType: SignInSignUpFragment.AuthType = SignInSignUpFragment.AuthType.SignIn,
      isNeedSlideBackByAction: Boolean = false
    ): NavDirections = ActionSignInSignUpFragmentSignUpSelfSignIn(authType, isNeedSlideBackByAction)
  }
}
