package valsarix

import android.view.View
import androidx.lifecycle.viewModelScope
import com.google.android.material.textfield.TextInputEditText
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment

/** Sends the typed API query (mode 0 GET, 1 POST) and shows the answer in a snackbar. */
class QueryButtonListener(val fragment: PreferencesDevFragment, val queryEditText: TextInputEditText, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        val model = fragment.viewModel
        val url = model.retrofitV2.baseUrl().resolve("${queryEditText.text ?: ""}".trim()) ?: return
        val request = Request.Builder().url(url).apply { if (mode == 1) post(ByteArray(0).toRequestBody()) }.build()
        model.viewModelScope.launch(Dispatchers.IO) {
            val answer = runCatching {
                model.retrofitV2.callFactory().newCall(request).execute().use { "${it.code}: ${it.body.string().take(300)}" }
            }.getOrElse { "$it" }
            model.showSnackbarMessage(answer, false)
        }
    }
}
