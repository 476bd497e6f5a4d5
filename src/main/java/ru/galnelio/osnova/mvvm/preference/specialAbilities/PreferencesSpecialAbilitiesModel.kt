/*
 * Hilt view model for a special-abilities preferences screen that forwards its navigation,
 * snackbar and screen-time interface calls to injected objects and exposes an event stream and a
 * list of items for display.
 */
package ru.galnelio.osnova.mvvm.preference.specialAbilities

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context
import androidx.lifecycle.ViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import ru.galnelio.core_common.delegate.navigation.NavigationEventBus
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.osnova.view.listitem.SpaceListItem

/**
 * The `by` clauses make each interface call on this model run on the matching constructor-supplied
 * instance, so their state lives there.
 */
@HiltViewModel
class PreferencesSpecialAbilitiesModel @Inject constructor(
    context: Context,
    private val navigationEventBus: NavigationEventBus,
    private val snackbarDelegate: SnackbarDelegate,
    dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    private val storage: PreferenceStorage,
    private val screenTimeSpentDelegate: ScreenTimeSpentDelegate
) : ViewModel(), NavigationEventBus by navigationEventBus,
    SnackbarDelegate by snackbarDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate {
  /**
   * With no replay or buffer, emit suspends until every current collector receives the value, and
   * emissions with no collectors are lost.
   */
  val events = MutableSharedFlow<Any>()

  /**
   * Typed as read-only StateFlow, so callers cannot replace the list, which always holds one
   * SpaceListItem built from Data(8).
   */
  val items: StateFlow<List<ListItem>> = MutableStateFlow(
      mutableListOf<ListItem>(SpaceListItem(SpaceListItem.Data(8)))
  )
}
