/*
 * Lets the user attach one external URL to the entry being written. The dialog is prefilled from
 * the clipboard. On OK, the first URL found in the edited text is stored in the fragment's linkUrl
 * and passed to writingEntryModel.extractLink. The keyboard opens after a short delay and is
 * hidden on any dismissal.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.util.helper.RegExHelper
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.widget.AttachButton

internal class AttachLinkClickListener(
    private val button: AttachButton,
    private val fragment: EntryNewFragment
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Only one link per entry: a non-null linkUrl skips the dialog and shows an error toast.
        if (fragment.linkUrl == null) {
            val context = fragment.requireContext()
            val text = ShareHelper.getClipboardText(context)
            val urls = mutableListOf<String>()
            // Collects every URL match in the clipboard text; only the first is used as the
            // prefill.
            val matcher = RegExHelper.urlPattern.matcher(text)
            while (matcher.find()) {
                urls.add(matcher.group(0))
            }
            val viewRoot = View.inflate(fragment.requireContext(), R.layout.dialog_create_link, null)
            viewRoot.findViewById<TextInputLayout>(R.id.textInputLayout).hint = "URL"
            val link = viewRoot.findViewById<TextInputEditText>(R.id.linkEditText)
            // Without a clipboard URL, the field starts with a bare scheme prefix for the user to
            // complete.
            link.setText(if (urls.isNotEmpty()) urls.first() else "http://")
            // Puts the cursor at the end of the text, or at 0 if the text is null.
            link.setSelection(link.text?.length ?: 0)
            val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.osnova_theme_MaterialDialog)
            builder.setTitle(R.string.dialog_title_external_link)
            builder.setView(viewRoot)
            builder.setNegativeButton(R.string.action_cancel, null)
            // The edited text is matched again, so words around a URL are dropped. With no match,
            // only an error toast is shown and nothing is stored.
            builder.setPositiveButton(R.string.action_ok) { dialog, _ ->
                val editedUrls = mutableListOf<String>()
                val editedMatcher = RegExHelper.urlPattern.matcher(link.text.toString())
                while (editedMatcher.find()) {
                    editedUrls.add(editedMatcher.group(0))
                }
                if (editedUrls.isNotEmpty()) {
                    fragment.linkUrl = editedUrls.first()
                    fragment.writingEntryModel.extractLink(fragment.linkUrl.toString())
                    dialog.dismiss()
                } else {
                    button.toast(R.string.error_link_format)
                }
            }
            // Runs on OK, on cancel and on outside taps, and hides the keyboard through the
            // fragment root's window token.
            builder.setOnDismissListener {
                val inputMethodManager = fragment.requireActivity()
                    .getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                inputMethodManager?.hideSoftInputFromWindow(fragment.binding.root.windowToken, 0)
            }
            builder.show()
            link.requestFocus()
            // Opens the keyboard shortly after the dialog appears
            fragment.viewLifecycleOwner.lifecycleScope.launch {
                // The coroutine runs in the view lifecycle scope, so it is cancelled if the
                // fragment's view is destroyed during the 150 ms wait.
                delay(150)
                link?.showKeyboard()
            }
        } else {
            button.toast(R.string.error_attach_link)
        }
    }
}
