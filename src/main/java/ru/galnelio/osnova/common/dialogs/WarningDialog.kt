/*
 * Fills a two-button warning from the Data in its navigation arguments. The title is a resource id
 * and is hidden when null, while the message is a Text resolved against the dialog's resources
 * when the view is built. The companion's create puts a Data into an argument bundle, and
 * createArgs builds one from four resource ids.
 */
package ru.galnelio.osnova.common.dialogs

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.navArgs
import dialogs.click.WarningDialogClickListener
import kotlinx.parcelize.Parcelize
import ru.galnelio.core_utils.text.Text
import ru.galnelio.osnova.databinding.DialogWarningBinding

/**
 * A warning with two buttons. The dialog closes and the tapped one goes back as the fragment result
 * "WarningDialogRequestKey" under data.resultKey.
 */
class WarningDialog : Hilt_WarningDialog() {
    /**
     * Only resultKey has a default; title may be null, and the other fields must be given.
     */
    @Parcelize
    data class Data(
        @StringRes val title: Int?,
        val message: Text,
        @StringRes val negativeButton: Int,
        @StringRes val positiveButton: Int,
        val resultKey: String = "WarningDialogBundleKey"
    ) : Parcelable

    @Parcelize
    enum class Button : Parcelable { NEGATIVE, POSITIVE }

    val args by navArgs<WarningDialogArgs>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val data = args.param
        return DialogWarningBinding.inflate(inflater, container, false).apply {
            titleTextView.isVisible = data.title != null
            data.title?.let(titleTextView::setText)
            // Resolved each time the view is built, so a resource message follows the current
            // configuration.
            messageTextView.text = data.message.resolve(resources)
            negativeTextButton.setText(data.negativeButton)
            positiveTextButton.setText(data.positiveButton)
            // The positive button is given index 0 and the negative one index 1.
            positiveTextButton.setOnClickListener(WarningDialogClickListener(this@WarningDialog, 0))
            negativeTextButton.setOnClickListener(WarningDialogClickListener(this@WarningDialog, 1))
        }.root
    }

    companion object {
        /**
         * Puts data under "param", the key behind the args property that onCreateView reads.
         */
        fun create(data: Data) = bundleOf("param" to data)

        /**
         * Always passes a title, so dialogs built this way always show one; the message becomes a
         * Text.Resource, and resultKey keeps its default.
         */
        fun createArgs(@StringRes title: Int, @StringRes message: Int, @StringRes negativeButton: Int, @StringRes positiveButton: Int) =
            create(Data(title, Text.Resource(message), negativeButton, positiveButton))
    }
}
