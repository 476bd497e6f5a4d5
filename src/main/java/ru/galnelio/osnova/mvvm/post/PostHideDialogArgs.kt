/*
 * Holds the hide dialog's two navigation arguments and rebuilds them from a Bundle. PostHideDialog
 * reads them through navArgs: the flag shows or hides the subsite option, and contentId makes each
 * post's result key distinct.
 */
package ru.galnelio.osnova.mvvm.post

import android.os.Bundle
import androidx.navigation.NavArgs

data class PostHideDialogArgs(
    val isSubsiteHidingAvailable: Boolean,
    val contentId: Int,
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): PostHideDialogArgs {
            bundle.setClassLoader(PostHideDialogArgs::class.java.classLoader)
            // Each key is checked first because getBoolean and getInt return false or 0 for an
            // absent key instead of failing.
            if (!bundle.containsKey("isSubsiteHidingAvailable")) {
                throw IllegalArgumentException("Required argument \"isSubsiteHidingAvailable\" is missing and does not have an android:defaultValue")
            }
            val isSubsiteHidingAvailable = bundle.getBoolean("isSubsiteHidingAvailable")
            if (!bundle.containsKey("contentId")) {
                throw IllegalArgumentException("Required argument \"contentId\" is missing and does not have an android:defaultValue")
            }
            val contentId = bundle.getInt("contentId")
            return PostHideDialogArgs(isSubsiteHidingAvailable, contentId)
        }
    }
}
