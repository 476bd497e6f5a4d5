/*
 * Forwards navigation requests from the badges delegate to an EntryModel. Each Navigation value is
 * mapped to a screen id, which is sent on the model's navigation event bus from inside
 * viewModelScope.
 */
package ru.galnelio.osnova.mvvm.model.entry

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.feature_badges.delegate.BadgesDelegate

internal class EntryModelBadgesDelegateCallback(
    private val entryModel: EntryModel,
) : BadgesDelegate.Callback {
    override fun onNavigate(navigation: BadgesDelegate.Navigation) {
        with(entryModel) {
            viewModelScope.launch {
                // The when is used as an expression, so it must cover Plus and Pro exhaustively,
                // and any new Navigation value needs its own branch here.
                val arg: ScreenData.ById = when(navigation) {
                    BadgesDelegate.Navigation.Plus -> ScreenData.ById(R.id.plusMoreFragment, null)
                    BadgesDelegate.Navigation.Pro -> ScreenData.ById(R.id.proMoreFragment, null)
                }
                navigationEventBus.navigate(arg)
            }
        }
    }
}
