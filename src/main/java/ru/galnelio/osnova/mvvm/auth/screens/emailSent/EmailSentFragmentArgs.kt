package ru.galnelio.osnova.mvvm.auth.screens.emailSent

import android.os.Bundle
import androidx.navigation.NavArgs

data class EmailSentFragmentArgs(
  val email: String? = null
) : NavArgs {
  companion object {
    /** A missing key gives null, the same as the graph's default. */
    @JvmStatic
    fun fromBundle(bundle: Bundle): EmailSentFragmentArgs = EmailSentFragmentArgs(bundle.getString("email"))
  }
}
