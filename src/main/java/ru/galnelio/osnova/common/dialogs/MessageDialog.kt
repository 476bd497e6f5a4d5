/*
 * Fills a one- or two-button message from the Data passed in its navigation arguments under param.
 * The title, message and labels are string resource ids set straight on the views, and each button
 * gets a MessageDialogClickListener with its own index: 0 for the first button and 1 for the
 * second.
 */
package ru.galnelio.osnova.common.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import dialogs.click.MessageDialogClickListener
import kotlinx.parcelize.Parcelize
import ru.galnelio.osnova.databinding.DialogMessageBinding

/**
 * A message with one button, or two when negativeButtonRes is set. The dialog closes and the tapped
 * one goes back as the fragment result data.requestKey under data.resultKey.
 */
class MessageDialog : Hilt_MessageDialog() {
    /**
     * requestKey and resultKey have defaults, so only the text resources must be given; any two
     * dialogs that keep the defaults share the same keys.
     */
    @Parcelize
    data class Data(
        val requestKey: String = "MessageDialogRequestKey",
        @StringRes val titleRes: Int,
        @StringRes val messageRes: Int,
        @StringRes val positiveButtonRes: Int,
        @StringRes val negativeButtonRes: Int? = null,
        val resultKey: String = "MessageDialogBundleKey"
    ) : Parcelable

    @Parcelize
    enum class PositiveButton : Parcelable { FIRST, SECOND }

    val args by navArgs<MessageDialogArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // navArgs reads the fragment's arguments lazily on this first access, so a dialog started
        // without them throws here.
        val data = args.param
        return DialogMessageBinding.inflate(inflater, container, false).apply {
            titleTextView.setText(data.titleRes)
            messageTextView.setText(data.messageRes)
            firstPositiveTextButton.setText(data.positiveButtonRes)
            firstPositiveTextButton.setOnClickListener(MessageDialogClickListener(this@MessageDialog, 0))
            // The second button carries negativeButtonRes; without it the button is hidden, and
            // its listener, though still set, cannot be tapped.
            secondPositiveTextButton.isVisible = data.negativeButtonRes != null
            data.negativeButtonRes?.let(secondPositiveTextButton::setText)
            secondPositiveTextButton.setOnClickListener(MessageDialogClickListener(this@MessageDialog, 1))
        }.root
    }

    companion object
}
