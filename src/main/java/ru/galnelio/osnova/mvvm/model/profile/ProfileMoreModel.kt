package ru.galnelio.osnova.mvvm.model.profile

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavDirections
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.SnackbarDelegate
import ru.galnelio.core_recyclerview.adapter.ListItem
import ru.galnelio.feature_analytics.delegate.ScreenTimeSpentDelegate
import ru.galnelio.feature_badges.delegate.BadgesDelegate
import ru.galnelio.feature_badges.delegate.ktx.destinationId
import ru.galnelio.feature_badges.delegate.ktx.getCachedBadgeUrl
import ru.galnelio.feature_badges.memoryCache.BadgeAssetMemoryCache
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.db.entities.DBSubsite
import ru.galnelio.osnova.delegate.registerDonation.RegisterDonationDelegate
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.music.MusicConnection
import ru.galnelio.osnova.view.listitem.entity.EntityListener
import ru.galnelio.osnova.view.listitem.entity.TextEntityListItem

/**
 * The account tab: the signed-in blog's header and the menu rows that lead to the settings screens.
 */
@HiltViewModel
class ProfileMoreModel @Inject constructor(
    private val auth: Auth,
    private val badgeAssetMemoryCache: BadgeAssetMemoryCache,
    musicConnection: MusicConnection,
    snackbarDelegate: SnackbarDelegate,
    badgesDelegate: BadgesDelegate,
    screenTimeSpentDelegate: ScreenTimeSpentDelegate,
    registerDonationDelegate: RegisterDonationDelegate
) : ViewModel(),
    SnackbarDelegate by snackbarDelegate,
    BadgesDelegate by badgesDelegate,
    ScreenTimeSpentDelegate by screenTimeSpentDelegate,
    RegisterDonationDelegate by registerDonationDelegate {

    /** The signed-in blog (null for a guest) and the path of its badge, if it has one. */
    data class AccountData(val first: DBSubsite?, val second: String?)

    /** A destination id, or directions, to navigate to. */
    val screenData = MutableSharedFlow<Pair<Long?, NavDirections?>>()
    val openLinks = MutableSharedFlow<String>()
    val externalLinks = MutableSharedFlow<String>()
    /** True while the mini player is shown under the list. */
    val insetsFlag: Flow<Boolean> = musicConnection.isShowMiniPlayer

    val accountData: Flow<AccountData> = auth.subsiteFlow.map { subsite ->
        AccountData(subsite, subsite?.badgeId?.let { badgeAssetMemoryCache.getCachedBadgeUrl(it) })
    }

    private val rowListener = object : EntityListener {
        override fun onEntityClick(key: String) = when (key) {
            KEY_DONATION_REGISTRATION -> handleDonationRegistration()
            KEY_EXIT -> signOut()
            else -> navigate(ROWS.first { it.first == key }.second.toLong(), null)
        }
    }

    /**
     * The account and block-and-hide rows are offered only to a signed-in user, who also gets the
     * donation registration (its result comes back as "donation_registration_request") and the exit.
     */
    val items: Flow<List<ListItem>> = auth.subsiteFlow.map { subsite ->
        ROWS.filter { subsite != null || it.second != R.id.preferencesAccount && it.second != R.id.preferencesBlockAndHide }
            .map { (key, _, title) -> TextEntityListItem(TextEntityListItem.Data(key, title, listener = rowListener)) } +
            (if (subsite == null) emptyList() else listOf(
                TextEntityListItem(TextEntityListItem.Data(KEY_DONATION_REGISTRATION, R.string.donation_registration_title, listener = rowListener)),
                TextEntityListItem(TextEntityListItem.Data(KEY_EXIT, R.string.action_exit, listener = rowListener))
            ))
    }

    init {
        // The account's own badge: a tap offers the badges to change it to, or leads to the offer of its subscription.
        bind(viewModelScope, object : BadgesDelegate.Callback {
            override fun onNavigate(navigation: BadgesDelegate.Navigation) {
                navigate(navigation.destinationId.toLong(), null)
            }
        }, true)
    }

    fun openSubsite() {
        auth.getSubsite()?.let { navigate(null, GraphsDirections.toSubsite(it.id)) }
    }

    fun openSubsiteBadges(subsite: DBSubsite) {
        subsite.badgeId?.let { showBadge(it) }
    }

    /** A new donation registration changes the account's data, so it is read again. */
    fun onDonationRegistered() {
        auth.updateUserInfo()
    }

    /** Forgets the account on this device; the tab then shows a guest's rows. */
    private fun signOut() = auth.removeAccountInfo()

    private fun navigate(id: Long?, directions: NavDirections?) {
        viewModelScope.launch { screenData.emit(Pair(id, directions)) }
    }

    private companion object {
        const val KEY_DONATION_REGISTRATION = "donationRegistration"
        const val KEY_EXIT = "exit"

        val ROWS = listOf(
            Triple("bookmarks", R.id.bookmarks, R.string.title_favorites),
            Triple("account", R.id.preferencesAccount, R.string.settings_account_title),
            Triple("notifications", R.id.preferencesNotifications, R.string.notifications),
            Triple("feed", R.id.preferencesFeed, R.string.settings_feeds_and_comments),
            Triple("design", R.id.preferencesDesign, R.string.settings_design_title),
            Triple("specialAbilities", R.id.preferencesSpecialAbilities, R.string.settings_special_abilities_title),
            Triple("blockAndHide", R.id.preferencesBlockAndHide, R.string.settings_block_and_hide),
            Triple("cache", R.id.preferencesCache, R.string.settings_cache_title),
            Triple("about", R.id.preferencesAbout, R.string.about)
        )
    }
}
