/*
 * Rebuilds the auth request dialog's navigation arguments from a Bundle: fromBundle reads the one
 * required int, ownerNavGraphId, and throws IllegalArgumentException when it is absent, since it
 * has no default.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authRequest

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthRequestDialogArgs(
    val ownerNavGraphId: Int,
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthRequestDialogArgs {
            bundle.setClassLoader(AuthRequestDialogArgs::class.java.classLoader)
            val __ownerNavGraphId : Int
            // The key is checked first because getInt returns 0 for a missing key, which would
            // hide its absence.
            if (bundle.containsKey("ownerNavGraphId")) {
                __ownerNavGraphId = bundle.getInt("ownerNavGraphId")
            } else {
                throw IllegalArgumentException("Required argument \"ownerNavGraphId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return AuthRequestDialogArgs(__ownerNavGraphId)
        }
    }
}
