/*
 * Loads an ad model by id into a state flow and lets the screen copy the ad's registry token or
 * advertiser name to the clipboard. The copy actions read the current state value and do nothing
 * until provideConfiguration has emitted a model. Each copy shows a short confirmation snackbar
 * through the delegated SnackbarDelegate, but only below Android 13.
 */
package ru.galnelio.feature_promo_impl.ui.info

import android.content.Context
import android.os.Build
import dagger.hilt.android.lifecycle.HiltViewModel
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_common.view.snackbar.CustomSnackbarDuration
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_utils.copy.CopyHelper
import ru.galnelio.core_utils.text.Text
import ru.galnelio.feature_promo.Booster
import ru.galnelio.feature_promo.model.DataModel

@HiltViewModel
class PromoInfoViewModel @Inject constructor(
    private val context: Context,
    private val booster: Booster,
    private val snackbarDelegate: SnackbarDelegate
) : ViewModel(), SnackbarDelegate by snackbarDelegate {

    private val adModelState: MutableStateFlow<DataModel.AdModel?> = MutableStateFlow(null)
    /**
     * filterNotNull hides the initial null, so collectors only ever receive a loaded model.
     */
    val adModelFlow: Flow<DataModel.AdModel> = adModelState.filterNotNull()

    /**
     * Each call launches a separate load, and whichever emission happens last replaces the earlier
     * model.
     */
    fun provideConfiguration(id: Long) {
        viewModelScope.launch {
            val configuration = booster.getAdModel(id)
            adModelState.emit(configuration)
        }
    }

    /** Copies the ad's registry token; nothing happens before the model has loaded. */
    fun openAdLegalInfoPage() = adModelState.value?.let { copy(it.ord.token) }

    /** Copies the advertiser's name. */
    fun openAdCompanyPage() = adModelState.value?.let { copy(it.ord.advertiser) }

    /**
     * Shared by both copy actions, so every copy is followed by the same snackbar check.
     */
    private fun copy(text: String) {
        CopyHelper.copyToClipboard(context, text)
        showClipboardCopiedSnackbar()
    }

    /**
     * Public, so it can be called without going through copy.
     */
    fun showClipboardCopiedSnackbar() {
        // Android 13+ shows its own clipboard confirmation
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            val snackbarElements = context.createSnackbarItems(
                text = Text.Resource(R.string.message_copied_to_clipboard),
                iconRes = R.drawable.osnova_theme_ic_copy2
            )
            // Launched in viewModelScope, so showing the snackbar is tied to the ViewModel's
            // lifetime.
            viewModelScope.launch {
                showElements(
                    elements = snackbarElements,
                    duration = CustomSnackbarDuration.Short
                )
            }
        }
    }

}
