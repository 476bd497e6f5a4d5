/*
 * Rebuilds WarningDialog's navigation arguments from a Bundle. fromBundle reads a required,
 * non-null WarningDialog.Data under the "param" key and wraps it in WarningDialogArgs, throwing
 * rather than returning whenever the argument cannot be read.
 */
package ru.galnelio.osnova.common.dialogs

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class WarningDialogArgs(
    val param: WarningDialog.Data
) : NavArgs {
    companion object {
        @JvmStatic
        @SuppressWarnings("unchecked")
        fun fromBundle(bundle: Bundle): WarningDialogArgs {
            // The class loader is set before any read so the stored Data can be restored with this
            // module's classes.
            bundle.classLoader = WarningDialogArgs::class.java.classLoader
            return WarningDialogArgs(
                if (!bundle.containsKey("param")) {
                    throw IllegalArgumentException(
                        "Required argument \"param\" is missing and does not have an android:defaultValue"
                    )
                } else if (
                    Parcelable::class.java.isAssignableFrom(WarningDialog.Data::class.java) ||
                    Serializable::class.java.isAssignableFrom(WarningDialog.Data::class.java)
                ) {
                    // The type check above tests the Data class, not the stored value, so a
                    // present key that holds null still fails here.
                    bundle["param"] as WarningDialog.Data?
                        ?: throw IllegalArgumentException(
                            "Argument \"param\" is marked as non-null but was passed a " +
                                "null value."
                        )
                } else throw UnsupportedOperationException(
                    WarningDialog.Data::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum."
                )
            )
        }
    }
}
