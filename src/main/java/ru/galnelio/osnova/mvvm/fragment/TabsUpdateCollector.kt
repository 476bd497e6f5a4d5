/*
 * Rebuilds the bottom bar from each TabsUpdateData emission. It always makes five tabs in a fixed
 * order: home, discovery, messenger, notifications and profile. Badges, avatar and player icon
 * come from auth state, stored preferences and the emitted value. The new tabs are written into
 * the bar's own list before it redraws.
 */
package ru.galnelio.osnova.mvvm.fragment

import kotlinx.coroutines.flow.FlowCollector
import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.osnova.mvvm.model.MainModel
import ru.galnelio.osnova.view.widget.navigation.BottomNavBar

internal class TabsUpdateCollector(
    private val fragment: MainFragment,
) : FlowCollector<MainModel.TabsUpdateData> {

    override suspend fun emit(value: MainModel.TabsUpdateData) {
        val binding = fragment._binding
        val context = fragment.context

        // Emissions that arrive while the fragment is detached or its binding is cleared are
        // dropped, so the requireContext calls below cannot throw.
        if (fragment.activity == null || context == null || binding == null) return

        // The messenger badge shows the stored retryCount only for a logged-in user. For example,
        // a stored 3 shows as 3 when logged in and as 0 when logged out.
        val retryCount = if (fragment.auth.isLoggedIn()) fragment.preferenceStorage.retryCount else 0
        val bottomNavBar = binding.bottomNavBar
        val builder = BottomNavBar.TabBuilder().apply {
            addTab(BottomNavBar.Tab(
                iconRes = R.drawable.osnova_theme_ic_bottombar_home,
                paddingStart = 4.dpToPxInt(fragment.requireContext())
            ))

            addTab(BottomNavBar.Tab(
                iconRes = R.drawable.osnova_theme_ic_bottombar_discovery,
                paddingStart = 2.dpToPxInt(fragment.requireContext())
            ))

            addTab(BottomNavBar.Tab(
                iconRes = R.drawable.osnova_theme_ic_bottombar_messenger,
                badgeCount = retryCount
            ))

            // Only the notifications tab takes its badge count and the animate flag from the
            // emission.
            addTab(BottomNavBar.Tab(
                iconRes = R.drawable.osnova_theme_ic_bottombar_notifications,
                badgeCount = value.notificationsCount,
                animate = value.animate,
                paddingEnd = 2.dpToPxInt(fragment.requireContext())
            ))

            // The avatar URL is null when auth has no subsite; the player icon follows
            // isShowPlayerIcon.
            addTab(BottomNavBar.Tab(
                iconRes = R.drawable.osnova_theme_ic_profile,
                paddingEnd = 4.dpToPxInt(fragment.requireContext()),
                imageUrl = fragment.auth.getSubsite()?.avatarUrl,
                playerIconEnabled = value.isShowPlayerIcon
            ))
        }

        // Replace the bar's tabs with the freshly built ones and redraw
        val tabs = bottomNavBar.tabs
        // The bar's own list is mutated in place rather than replaced. updateTabs must follow, or
        // the bar keeps drawing the old tabs.
        tabs.clear()
        for (tab in builder.tabs) {
            tabs.add(tab)
        }
        bottomNavBar.updateTabs()
    }
}
