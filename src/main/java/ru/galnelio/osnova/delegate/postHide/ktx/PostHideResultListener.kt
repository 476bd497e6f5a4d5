/*
 * Serves as a fragment result listener for the post hide dialog, since it implements the (String,
 * Bundle) -> Unit function type. It reads the chosen hide type from the result bundle, passes it
 * to the callback, and then unregisters itself from the fragment.
 */
package ru.galnelio.osnova.delegate.postHide.ktx

import android.os.Build
import android.os.Bundle
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResultListener
import ru.galnelio.osnova.delegate.postHide.PostHideDelegate
import ru.galnelio.osnova.view.fragment.BaseFragment

class PostHideResultListener(
    val callback: (PostHideDelegate.Type) -> Unit,
    val fragment: BaseFragment,
    val requestDialog: PostHideDelegate.RequestDialog
) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        // The request key is not checked. The bundle only has to contain the type key, and without
        // it nothing happens.
        bundle.keySet().find { it == "post_hide_dialog_type_key" }?.let { keyName ->
            val hideType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                bundle.getParcelable(keyName, PostHideDelegate.Type::class.java)
            } else {
                bundle.getParcelable<PostHideDelegate.Type>(keyName)
            }
            // A null type skips the callback and leaves the listener registered.
            if (hideType != null) {
                callback.invoke(hideType)

                // Must match the key the listener was registered under, which is built from
                // requestDialog.postId.
                fragment.clearFragmentResultListener("post_hide_dialog_request_key:${requestDialog.postId}")
            }
        }
    }
}
