/*
 * Rebuilds the navigation arguments for the bookmarks container from a Bundle, where the optional
 * "param" entry becomes a BookmarksContainerParam, or null when the key is missing.
 */
package ru.galnelio.osnova.mvvm.fragment.bookmarks.container

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable
import ru.galnelio.osnova.mvvm.fragment.bookmarks.container.model.BookmarksContainerParam

data class BookmarksContainerFragmentArgs(
    val param: BookmarksContainerParam? = null,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BookmarksContainerFragmentArgs {
            // Sets the class loader first so a Parcelable value under "param" can be unpacked with
            // the app's own classes.
            bundle.classLoader = BookmarksContainerFragmentArgs::class.java.classLoader
            val __param : BookmarksContainerParam?
            if (bundle.containsKey("param")) {
                // Reads the entry only if the parameter class is Parcelable or Serializable, and
                // otherwise throws instead of returning arguments.
                if (Parcelable::class.java.isAssignableFrom(BookmarksContainerParam::class.java) ||
                    Serializable::class.java.isAssignableFrom(BookmarksContainerParam::class.java)) {
                    __param = bundle.get("param") as BookmarksContainerParam?
                } else {
                    throw UnsupportedOperationException(BookmarksContainerParam::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                // A missing key is not an error, and the argument simply stays null.
                __param = null
            }
            return BookmarksContainerFragmentArgs(__param)
        }
    }
}
