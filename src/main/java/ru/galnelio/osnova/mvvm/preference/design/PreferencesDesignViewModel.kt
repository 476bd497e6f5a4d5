/*
 * Builds the design settings screen as a list of items (theme choice rows and an app icon picker)
 * and reacts to clicks on them. preferenceItems combines the account's subsite flow with the
 * selected theme and rebuilds the list on each change. Theme clicks go through applyTheme, which
 * updates themeState so the list re-renders with the new check mark. Icon clicks either open the
 * Plus screen through navigation or set the icon and publish a toast through toasts. Both event
 * flows have no replay, so the screen must be collecting them for events to arrive.
 */
package ru.galnelio.osnova.mvvm.preference.design

import dagger.hilt.android.lifecycle.HiltViewModel
import android.content.Context

import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatDelegate
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import javax.inject.Inject

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_app_icon.AppIconManager
import ru.galnelio.feature_app_icon.AppIconsProvider
import ru.galnelio.feature_app_icon_impl.icon.DefaultIcon
import ru.galnelio.feature_storage_preferences.PreferenceStorage
import ru.galnelio.core_utils.navigation.ScreenData
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.view.listitem.AppIconListItem
import ru.galnelio.osnova.view.listitem.AppIconRecyclerListItem
import ru.galnelio.osnova.view.listitem.SpaceListItem
import ru.galnelio.osnova.view.listitem.entity.EntityListener
import ru.galnelio.osnova.view.listitem.entity.SummaryTextEntityListItem
import ru.galnelio.osnova.view.listitem.entity.TextCheckEntityListItem
import ru.galnelio.osnova.view.widget.notification.InAppToastView

/**
 * Screen time tracking is delegated to the injected ScreenTimeSpentDelegate through `by`, so its
 * members are exposed by this view model.
 */
@HiltViewModel
class PreferencesDesignViewModel @Inject constructor(
    private val context: Context,
    auth: Auth,
    private val storage: PreferenceStorage,
    private val analyticsManager: AnalyticsManager,
    appIconsProvider: AppIconsProvider,
    private val appIconManager: AppIconManager,
    private val dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
) : ViewModel(), ScreenTimeSpentDelegate by screenTimeSpentDelegate {
    /**
     * Maps a clicked row's key to a theme. The literals match the companion constants used when
     * building rows, so renaming one side alone stops clicks from applying. Keys with no branch,
     * such as the summary keys, are ignored.
     */
    private val entityListener = object : EntityListener {
        override fun onEntityClick(entityKey: String) {
            when (entityKey) {
                "theme_light_entity_key" -> applyTheme(Theme.Light.value)
                "theme_dark_entity_key" -> applyTheme(Theme.Dark.value)
                "theme_system_entity_key" -> applyTheme(Theme.System.value)
            }
        }
    }

    private val appIconListener = object : AppIconListItem.Listener {
        override fun onIconSelected(iconId: Int) {
            viewModelScope.launch {
                // An id not found in icons gives null, and null also passes the !is DefaultIcon
                // test. A non-Plus user is then sent to the Plus screen, while a Plus user gets
                // setIcon with no toast.
                val icon = icons.firstOrNull { it.id == iconId }
                when {
                    // Non-default icons are available to Plus subscribers only
                    !auth.isPlus() && icon !is DefaultIcon -> navigationEvents.emit(
                        ScreenData.ById(
                            id = R.id.plusMoreFragment,
                            args = null,
                        ),
                    )

                    else -> {
                        // The toast below is only emitted when the id matched a known icon, since
                        // its message inserts that icon's title.
                        appIconManager.setIcon(iconId)
                        icon?.let { _icon ->
                            toastEvents.emit(
                                InAppToastView.Data(
                                    message =
                                        context.getString(
                                            R.string.settings_design_app_icon_changed,
                                            context.getText(_icon.getTitleRes()),
                                        ),
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * value holds the AppCompatDelegate night mode. It is used both to mark the checked row and as
     * the argument to setDefaultNightMode, while titleRes labels the row.
     */
    sealed class Theme(open val value: Int, @StringRes val titleRes: Int) {
        data object Light : Theme(AppCompatDelegate.MODE_NIGHT_NO, R.string.settings_design_theme_light)
        data object Dark : Theme(AppCompatDelegate.MODE_NIGHT_YES, R.string.settings_design_theme_dark)
        data object System :
            Theme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM, R.string.settings_design_theme_system)
    }

    /**
     * Read once at construction; both the picker rows and the click lookup use this same list.
     */
    private val icons = appIconsProvider.getIcons()

    private val themeState = MutableStateFlow(storage.launchCount)

    /**
     * No replay: an event emitted while nothing collects is dropped rather than delivered later.
     */
    private val navigationEvents = MutableSharedFlow<ScreenData.ById>()
    val navigation = navigationEvents as Flow<ScreenData.ById>

    private val toastEvents = MutableSharedFlow<InAppToastView.Data>()
    val toasts = toastEvents as Flow<InAppToastView.Data>

    /**
     * Runs on every emission of combine and calls getCurrentIcon each time, so the selected icon
     * reflects the latest setIcon once the list is rebuilt.
     */
    private suspend fun buildPreferenceItems(subsite: DBSubsite?, theme: Int) = buildList<ListItem> {
        // A null subsite counts as not Plus.
        val isPlus = subsite?.isPlus == true
        val currentIconId = appIconManager.getCurrentIcon().id
        this += SpaceListItem(SpaceListItem.Data(size = 8))
        this += SummaryTextEntityListItem(
            SummaryTextEntityListItem.Data(
                entityKey = SUMMARY_THEME_ENTITY_KEY,
                textRes = R.string.settings_design_theme_title,
                dynamicColors = dynamicColors
            )
        )
        // The nested list is added element by element, so the three theme rows sit directly after
        // the theme header. Exactly one row is checked when theme equals one of the three modes,
        // and none otherwise.
        this += buildList<ListItem> {
            this += TextCheckEntityListItem(
                TextCheckEntityListItem.Data(
                    entityKey = THEME_LIGHT_ENTITY_KEY,
                    textRes = Theme.Light.titleRes,
                    isChecked = theme == Theme.Light.value,
                    entityListener = entityListener,
                    dynamicColors = dynamicColors
                )
            )
            this += TextCheckEntityListItem(
                TextCheckEntityListItem.Data(
                    entityKey = THEME_DARK_ENTITY_KEY,
                    textRes = Theme.Dark.titleRes,
                    isChecked = theme == Theme.Dark.value,
                    entityListener = entityListener,
                    dynamicColors = dynamicColors
                )
            )
            this += TextCheckEntityListItem(
                TextCheckEntityListItem.Data(
                    entityKey = THEME_SYSTEM_ENTITY_KEY,
                    textRes = Theme.System.titleRes,
                    isChecked = theme == Theme.System.value,
                    entityListener = entityListener,
                    dynamicColors = dynamicColors
                )
            )
        }
        this += SpaceListItem(SpaceListItem.Data(size = 16))
        this += SummaryTextEntityListItem(
            SummaryTextEntityListItem.Data(
                entityKey = SUMMARY_APP_ICON_ENTITY_KEY,
                textRes = R.string.settings_design_app_icon_title,
                dynamicColors = dynamicColors,
            )
        )
        // The fifth argument is true only for non-default icons when the subsite is not Plus. For
        // example, a non-Plus user sees DefaultIcon with false and every other icon with true.
        this += AppIconRecyclerListItem(
            icons.mapTo(ArrayList()) { icon ->
                AppIconListItem(
                    AppIconListItem.Data(
                        icon.id,
                        icon.getIconRes(),
                        icon.getTitleRes(),
                        currentIconId == icon.id,
                        !isPlus && icon !is DefaultIcon,
                        dynamicColors,
                    ),
                    appIconListener,
                )
            }
        )
    }

    /**
     * combine emits only after auth.subsiteFlow has emitted once, since themeState already holds a
     * value.
     */
    val preferenceItems = combine(auth.subsiteFlow, themeState, ::buildPreferenceItems)

    /**
     * themeState is updated first so the list rebuild shows the new check mark.
     */
    private fun applyTheme(theme: Int) {
        themeState.update { theme }
        storage.setMaxRetries(theme)
        // Two events are logged per change. Choosing Dark logs dark_theme_auto_disable and
        // dark_theme_enable, Light logs both disable events, and System logs
        // dark_theme_auto_enable and dark_theme_disable.
        analyticsManager.logEvent(
            eventName = if (theme == Theme.System.value) "dark_theme_auto_enable" else "dark_theme_auto_disable",
        )
        analyticsManager.logEvent(
            eventName = if (theme == Theme.Dark.value) "dark_theme_enable" else "dark_theme_disable",
        )
        // Applies the mode app-wide; AppCompat may recreate running activities, and this view
        // model keeps its state across that recreation.
        AppCompatDelegate.setDefaultNightMode(theme)
    }

    /**
     * Keys for list rows; the three theme keys must match the strings handled in entityListener.
     */
    private companion object {
        const val SUMMARY_THEME_ENTITY_KEY = "summary_theme_entity_key"
        const val THEME_LIGHT_ENTITY_KEY = "theme_light_entity_key"
        const val THEME_DARK_ENTITY_KEY = "theme_dark_entity_key"
        const val THEME_SYSTEM_ENTITY_KEY = "theme_system_entity_key"
        const val SUMMARY_APP_ICON_ENTITY_KEY = "summary_app_icon_entity_key"
    }
}
