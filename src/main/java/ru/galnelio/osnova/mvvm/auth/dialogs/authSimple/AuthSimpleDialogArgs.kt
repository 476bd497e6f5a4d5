/*
 * Rebuilds the simple auth dialog's navigation arguments from a Bundle. The single required int,
 * ownerNavGraphId, is read out, and an IllegalArgumentException is thrown when it is missing,
 * because it has no default.
 */
package ru.galnelio.osnova.mvvm.auth.dialogs.authSimple

import android.os.Bundle
import androidx.navigation.NavArgs

data class AuthSimpleDialogArgs(
    val ownerNavGraphId: Int,
) : NavArgs {
    companion object {
        @Suppress("unused")
        @JvmStatic
        fun fromBundle(bundle: Bundle): AuthSimpleDialogArgs {
            bundle.setClassLoader(AuthSimpleDialogArgs::class.java.classLoader)
            val __ownerNavGraphId : Int
            // getInt alone would return 0 for an absent key, so the key's presence is tested
            // first.
            if (bundle.containsKey("ownerNavGraphId")) {
                __ownerNavGraphId = bundle.getInt("ownerNavGraphId")
            } else {
                throw IllegalArgumentException("Required argument \"ownerNavGraphId\" is missing and " +
                        "does not have an android:defaultValue")
            }
            return AuthSimpleDialogArgs(__ownerNavGraphId)
        }
    }
}
