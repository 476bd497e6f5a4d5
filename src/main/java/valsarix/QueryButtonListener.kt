package valsarix

import android.view.View
import com.google.android.material.textfield.TextInputEditText
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment

/** Sends the typed API query through the developer model (mode 0 GET, 1 POST); the answer shows in a snackbar. */
class QueryButtonListener(val fragment: PreferencesDevFragment, val queryEditText: TextInputEditText, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val query = "${queryEditText.text ?: ""}".trim()
        if (mode == 1) fragment.viewModel.postV2(query) else fragment.viewModel.getV2(query)
    }
}
