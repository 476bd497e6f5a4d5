/*
 * Holds the dialog's two navigation arguments, the owning graph id and the autoplay type id
 * string, and rebuilds them from a Bundle, throwing IllegalArgumentException when either one is
 * missing.
 */
package ru.galnelio.osnova.mvvm.preference.autoplaygif

import android.os.Bundle
import androidx.navigation.NavArgs

data class PreferencesAutoPlayGifDialogArgs(
    val ownerNavGraphId: Int,
    val autoPlayTypeId: String,
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PreferencesAutoPlayGifDialogArgs {
            // Sets the class loader on the bundle before any value is read.
            bundle.setClassLoader(PreferencesAutoPlayGifDialogArgs::class.java.classLoader)

            // containsKey is checked because getInt returns 0 for an absent key, which could not
            // be told apart from a real id of 0.
            val ownerNavGraphId = if (bundle.containsKey("ownerNavGraphId")) {
                bundle.getInt("ownerNavGraphId")
            } else {
                throw IllegalArgumentException("Required argument \"ownerNavGraphId\" is missing and does not have an android:defaultValue")
            }

            // An absent key and a key holding null are rejected with different messages.
            val autoPlayTypeId = if (bundle.containsKey("autoPlayTypeId")) {
                bundle.getString("autoPlayTypeId")
                    ?: throw IllegalArgumentException("Argument \"autoPlayTypeId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"autoPlayTypeId\" is missing and does not have an android:defaultValue")
            }

            return PreferencesAutoPlayGifDialogArgs(ownerNavGraphId, autoPlayTypeId)
        }
    }
}
