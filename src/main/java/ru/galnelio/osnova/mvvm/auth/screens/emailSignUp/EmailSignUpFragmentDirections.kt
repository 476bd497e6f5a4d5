/*
 * Describes the one navigation action from email sign-up to the email-sent screen. It passes the
 * entered address under the "email" key of a Bundle that is rebuilt on each read of arguments.
 * Equality and hashCode depend only on email, so two actions for the same address are
 * interchangeable.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSignUp

import android.os.Bundle
import androidx.navigation.NavDirections
import ru.artrobot.siliconrus.R

class EmailSignUpFragmentDirections private constructor() {
  class ActionEmailSignUpFragmentToEmailSentFragment(
    public val email: String
  ) : NavDirections {
    override val actionId: Int = R.id.action_emailSignUpFragment_to_emailSentFragment

    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("email", this.email)
        return result
      }

    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ActionEmailSignUpFragmentToEmailSentFragment) return false
      if (this.email != other.email) return false
      return true
    }

    override fun hashCode(): Int {
      var result = email.hashCode()
      return result
    }

    override fun toString(): String =
        "ActionEmailSignUpFragmentToEmailSentFragment(email=${this.email})"
  }

  companion object {}
}
