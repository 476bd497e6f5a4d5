/*
 * Runs after each edit of the text field it is attached to and makes the payment fragment save all
 * contact fields again. The other two callbacks are empty.
 */
package ru.galnelio.libs_velrovio.ui.activities.tips.fragments

import android.text.Editable
import android.text.TextWatcher

class CommentTextWatcher(val fragment: PaymentInfoFragment) : TextWatcher {

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
    }

    override fun afterTextChanged(s: Editable?) = fragment.onContactFieldsChanged()

}
