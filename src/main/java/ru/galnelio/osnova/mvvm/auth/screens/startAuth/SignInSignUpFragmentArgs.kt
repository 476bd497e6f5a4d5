/*
 * Holds the four arguments the sign-in/sign-up start screen reads, and rebuilds them from a
 * navigation Bundle in fromBundle. A missing key falls back to the constructor's default:
 * AuthType.SignUp for authType and false for each of the three flags. equals, hashCode and
 * toString cover all four fields, so two argument sets are equal only when every field matches.
 */
package ru.galnelio.osnova.mvvm.auth.screens.startAuth

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

public class SignInSignUpFragmentArgs(
  public val authType: SignInSignUpFragment.AuthType = SignInSignUpFragment.AuthType.SignUp,
  public val isFirstOpenOnCurrentSdk: Boolean = false,
  public val isOpenInstantly: Boolean = false,
  public val isNeedSlideBackByAction: Boolean = false
) : NavArgs {
  public override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SignInSignUpFragmentArgs) return false
    if (this.authType != other.authType) return false
    if (this.isFirstOpenOnCurrentSdk != other.isFirstOpenOnCurrentSdk) return false
    if (this.isOpenInstantly != other.isOpenInstantly) return false
    if (this.isNeedSlideBackByAction != other.isNeedSlideBackByAction) return false
    return true
  }

  /**
   * Combines the fields with the multiplier 31. For example, with every flag false the result is
   * ((h*31+1237)*31+1237)*31+1237, where h is authType.hashCode() and 1237 is false.hashCode().
   */
  public override fun hashCode(): Int {
    var result = authType.hashCode()
    result = 31 * result + isFirstOpenOnCurrentSdk.hashCode()
    result = 31 * result + isOpenInstantly.hashCode()
    result = 31 * result + isNeedSlideBackByAction.hashCode()
    return result
  }

  public override fun toString(): String =
      "SignInSignUpFragmentArgs(authType=${this.authType}, isFirstOpenOnCurrentSdk=${this.isFirstOpenOnCurrentSdk}, isOpenInstantly=${this.isOpenInstantly}, isNeedSlideBackByAction=${this.isNeedSlideBackByAction})"

  public companion object {
    @JvmStatic
    public fun fromBundle(bundle: Bundle): SignInSignUpFragmentArgs {
      // Sets the class loader so that an AuthType stored as Parcelable or Serializable can be read
      // back with this app's classes.
      bundle.setClassLoader(SignInSignUpFragmentArgs::class.java.classLoader)
      val _authType : SignInSignUpFragment.AuthType?
      if (bundle.containsKey("authType")) {
        // AuthType must implement Parcelable or Serializable to be read from the Bundle. Otherwise
        // reading fails with UnsupportedOperationException instead of a cast error.
        if (Parcelable::class.java.isAssignableFrom(SignInSignUpFragment.AuthType::class.java) ||
            Serializable::class.java.isAssignableFrom(SignInSignUpFragment.AuthType::class.java)) {
          _authType = bundle.get("authType") as SignInSignUpFragment.AuthType?
          if (_authType == null) {
            throw IllegalArgumentException("Argument \"authType\" is marked as non-null but was passed a null value.")
          }
        } else {
          throw UnsupportedOperationException(SignInSignUpFragment.AuthType::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
        }
      } else {
        _authType = SignInSignUpFragment.AuthType.SignUp
      }
      val _isFirstOpenOnCurrentSdk : Boolean
      // A missing flag reads as false, matching the constructor default. The two flags below
      // follow the same rule.
      if (bundle.containsKey("isFirstOpenOnCurrentSdk")) {
        _isFirstOpenOnCurrentSdk = bundle.getBoolean("isFirstOpenOnCurrentSdk")
      } else {
        _isFirstOpenOnCurrentSdk = false
      }
      val _isOpenInstantly : Boolean
      if (bundle.containsKey("isOpenInstantly")) {
        _isOpenInstantly = bundle.getBoolean("isOpenInstantly")
      } else {
        _isOpenInstantly = false
      }
      val _isNeedSlideBackByAction : Boolean
      if (bundle.containsKey("isNeedSlideBackByAction")) {
        _isNeedSlideBackByAction = bundle.getBoolean("isNeedSlideBackByAction")
      } else {
        _isNeedSlideBackByAction = false
      }
      return SignInSignUpFragmentArgs(_authType, _isFirstOpenOnCurrentSdk, _isOpenInstantly, _isNeedSlideBackByAction)
    }
  }
}
