/*
 * Loads one subsite's rules when the ViewModel is created and exposes them as list items, along
 * with a loading flag and one-off snackbar events. On success, the rules text becomes a long
 * info-text item framed by two 16-unit spacers. Tapping a hyperlink inside it copies the URL
 * through copyLink. On failure, the items stay empty and the exception is converted into localized
 * plain text for a snackbar. The same snackbar flow also carries the link-copied confirmation.
 */
package ru.galnelio.osnova.mvvm.model.subsiteRules

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import android.os.Build
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.items.SnackbarElement
import ru.galnelio.core_common.view.snackbar.ktx.createSnackbarItems
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.text.createPlain
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.Either
import ru.galnelio.osnova.mvvm.fragment.subsiteRules.SubsiteRulesFragmentArgs
import ru.galnelio.osnova.sdk.model.error.asApi3Exception
import ru.galnelio.osnova.usecase.subsite.GetSubsiteRulesUseCase
import ru.galnelio.osnova.view.listitem.HyperlinkListener
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.util.helper.localizeException
import ru.galnelio.osnova.view.listitem.InfoTextLongListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem

@HiltViewModel
class SubsiteRulesViewModel @Inject constructor(
    @ApplicationContext val context: Context,
    private val getSubsiteRulesUseCase: GetSubsiteRulesUseCase,
    val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    savedStateHandle: SavedStateHandle,
) : ViewModel() {
    /**
     * This must stay declared above the init block, because Kotlin runs initializers in textual
     * order and init reads this value.
     */
    private val subsiteId = SubsiteRulesFragmentArgs.fromSavedStateHandle(savedStateHandle).subsiteId

    /**
     * Starts empty and is only replaced on a successful load, so a failure leaves the list empty.
     */
    private val mutableItems = MutableStateFlow<List<ListItem>>(emptyList())
    val items: StateFlow<List<ListItem>> = mutableItems.asStateFlow()

    /**
     * Has no replay or buffer, so snackbars emitted while nothing is collecting are not kept.
     */
    private val mutableSnackbars = MutableSharedFlow<List<SnackbarElement<*>>>()
    val snackbars: SharedFlow<List<SnackbarElement<*>>> = mutableSnackbars.asSharedFlow()

    /**
     * Starts as true so the UI shows loading even before the coroutine runs.
     */
    private val mutableLoading = MutableStateFlow(true)
    val loading = mutableLoading.asStateFlow()

    /**
     * Exposed as a value so list items can call it. It simply forwards to copyLink.
     */
    val linkClickListener: (String) -> Unit = { link -> copyLink(link) }

    init {
        // Runs once per ViewModel instance. Because the ViewModel survives configuration changes,
        // rotation does not repeat the request.
        viewModelScope.launch(Dispatchers.IO) {
            mutableLoading.emit(true)
            when (val result = getSubsiteRulesUseCase(
                GetSubsiteRulesUseCase.Params(subsiteId)
            )) {
                is Either.Success -> mutableItems.value = listOf(
                    SpaceListItem(SpaceListItem.Data(16)),
                    InfoTextLongListItem(result.value.rules, dynamicColors).apply {
                        // Each hyperlink tap passes only its URL on to linkClickListener.
                        dynamicListener = HyperlinkListener { linkClickListener(it.url) }
                    },
                    SpaceListItem(SpaceListItem.Data(16)),
                )
                is Either.Failure -> mutableSnackbars.emit(context.createSnackbarItems(createPlain(result
                    .exception
                    .asApi3Exception
                    .localizeException(context)
                )))
            }
            // Reached after either branch, so the loading flag clears on both success and failure
            // results.
            mutableLoading.emit(false)
        }
    }

    fun copyLink(link: String) {
        viewModelScope.launch(Dispatchers.IO) {
            // The copy happens first, so the snackbar only confirms a copy that has already run.
            ShareHelper.copyPlainText(context, link)
            // The confirmation snackbar is only shown below API 33
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
                // On those versions the system does not show its own clipboard confirmation, so
                // the app emits one with a copy icon.
                context
                    .createSnackbarItems(
                        Text.Resource(R.string.subsite_rules_link_copied),
                        R.drawable.osnova_theme_ic_copy2,
                    )
                    .let { mutableSnackbars.emit(it) }
            }
        }
    }
}
