/*
 * Wraps the dialog's single required argument and rebuilds it from a Bundle under the key "param".
 * fromBundle throws when the key is missing or holds null, so a returned instance always has a
 * non-null param. Equality, hashing and the string form all depend on param alone.
 */
package ru.galnelio.osnova.mvvm.preference.account.subscriptionDialog

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

class SubscriptionPlusEditDialogArgs(
    @JvmField val param: SubscriptionPlusEditParam
) : NavArgs {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SubscriptionPlusEditDialogArgs) return false

        if (param != other.param) return false

        return true
    }

    override fun hashCode(): Int {
        return param.hashCode()
    }

    override fun toString(): String {
        return "SubscriptionPlusEditDialogArgs(param=$param)"
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): SubscriptionPlusEditDialogArgs {
            // The class loader is set before reading so the bundle can unparcel this app's
            // Parcelable class.
            bundle.classLoader = SubscriptionPlusEditDialogArgs::class.java.classLoader
            val __param : SubscriptionPlusEditParam?
            if (bundle.containsKey("param")) {
                // SubscriptionPlusEditParam implements Parcelable, so this check passes and the
                // value is cast straight from the bundle.
                if (Parcelable::class.java.isAssignableFrom(SubscriptionPlusEditParam::class.java) ||
                    Serializable::class.java.isAssignableFrom(SubscriptionPlusEditParam::class.java)
                ) {
                    __param = bundle.get("param") as SubscriptionPlusEditParam?
                } else {
                    throw UnsupportedOperationException(
                        SubscriptionPlusEditParam::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                    )
                }
                // A key that is present but holds null is rejected in the same way as a missing
                // key.
                if (__param == null) {
                    throw IllegalArgumentException("Argument \"param\" is marked as non-null but was " +
                        "passed a null value.")
                }
            } else {
                throw IllegalArgumentException(
                    "Required argument \"param\" is missing and does not have an android:defaultValue"
                )
            }
            return SubscriptionPlusEditDialogArgs(__param)
        }
    }
}
