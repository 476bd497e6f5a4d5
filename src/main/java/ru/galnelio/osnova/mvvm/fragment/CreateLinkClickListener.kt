package ru.galnelio.osnova.mvvm.fragment

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.regex.Matcher
import kotlinx.coroutines.delay
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.ktx.toastResource
import ru.galnelio.osnova.util.helper.RegExHelper
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.view.widget.AttachButton

private class CreateLinkClickListener(
    private val button: AttachButton,
    private val fragment: CommentNewFragment,
    private val anchorView: View
) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (fragment.bindingOf.attachList.attachesCount < 2) {
            val urlList = ArrayList<String>()
            // All URL matches in the shared text are collected, but only the first one becomes the
            // prefill.
            val link = ShareHelper.getSharedText(fragment.requireContext())
            val matcher = RegExHelper.urlPattern.matcher(link)
            while (matcher.find()) {
                urlList.add(matcher.group(0))
            }
            val dialogContent = View.inflate(fragment.requireContext(), R.layout.dialog_create_link, null)
            dialogContent.findViewById<TextInputLayout>(R.id.textInputLayout).hint = "URL"

            val et = dialogContent.findViewById<TextInputEditText>(R.id.linkEditText).apply {
                setText(if (urlList.isNotEmpty()) urlList.firstOrNull() else "http://")
                // The cursor is placed at the end of the prefill so typing continues after it; a
                // null text counts as length 0.
                setSelection((text?.length ?: 0))
            }

            val builder = MaterialAlertDialogBuilder(fragment.requireContext(), R.style.osnova_theme_MaterialDialog)
                .H(R.string.dialog_title_external_link)
                .setView(dialogContent)
                .setNegativeButton(R.string.action_cancel, null)
                .setPositiveButton(R.string.action_ok,
                    DialogInterface.OnClickListener { dialog, which ->
                        val list = ArrayList<String>()
                        // The field text is matched again, so only the matched URL part of what
                        // was typed is passed on, not the raw input.
                        val m: Matcher = RegExHelper.urlPattern.matcher(et.text.toString())
                        while (m.find()) {
                            list.add(m.group(0))
                        }
                        if (list.isNotEmpty()) {
                            val firstValue = list.firstOrNull()
                            if (!firstValue.isNullOrEmpty()) {
                                list.firstOrNull().toString().let {
                                    fragment.addUrlFromFragment(it)
                                }
                                dialog.dismiss()
                                return@OnClickListener
                            }
                        }
                        // This toast is reached when the pattern finds no match or the first match
                        // is empty.
                        button.toastResource(R.string.error_link_format)
                    })
                .setOnDismissListener(DialogInterface.OnDismissListener { dialog ->
                    run {
                        (fragment.requireActivity().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?)
                            ?.hideSoftInputFromWindow(anchorView.windowToken, 0)
                    }
                })
            builder.o()

            // Focus is requested at once, but the keyboard waits 150 ms inside the fragment's view
            // lifecycle scope.
            et.requestFocus()
            fragment.viewLifecycleOwner.lifecycleScope.d {
                delay(150)
                et?.showKeyboard()
            }
        } else {
            // This branch is reached with two or more attachments, the same limit the image and
            // video buttons use.
            button.toastResource(R.string.comment_file_add_error_max)
        }
    }
}
