package ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment

/** Hosts [CommentAccessDialog] for the blog editor; a picked access goes to [callbacks]. */
class CommentAccessFragment(
    private val callbacks: CommentAccessCallbacks,
    private val access: CommentAccess,
) : DialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        ComposeView(inflater.context).apply { setContent { CommentAccessDialog(access, callbacks, ::dismiss) } }

    override fun onStart() {
        super.onStart()
        // The composable draws its own dialog; this window only hosts it.
        dialog?.window?.run {
            setBackgroundDrawableResource(android.R.color.transparent)
            clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        }
    }

    companion object {
        const val TAG = "CommentAccessFragment"
    }
}
