/*
 * Shows a single block that holds a custom view listing the user's connected social accounts.
 * onViewCreated creates that view, wires its connect and link callbacks, and observes the user's
 * subsite so the view's account list follows it. onResume wraps the same view into a block.
 * Because onViewCreated runs before onResume, the view already exists when it is added.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Bundle
import android.view.View
import androidx.lifecycle.asLiveData
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.modules.auth.Socials
import ru.galnelio.osnova.mvvm.fragment.AuthFragment
import ru.galnelio.osnova.view.widget.SocialAccountsView
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo

class PreferencesSocialAccountsFragment : OsnovaPreferencesFragment() {

    /**
     * Created in onViewCreated and shared by onResume and the subsite observer.
     */
    private var socialAccountsView: SocialAccountsView? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.settings_connected_accounts_title)
    }

    override fun onResume() {
        super.onResume()
        // The block is rebuilt on each resume around the same view instance.
        setBlocks(PreferenceBlock.PreferenceBlockBuilder.from(requireContext()).run {
            addCustomView(socialAccountsView, PreferenceViewInfo())
            build()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        socialAccountsView = SocialAccountsView(requireContext())
        // The local val shadows the property so the null check smart-casts.
        val socialAccountsView = socialAccountsView
        if (socialAccountsView != null) {
            socialAccountsView.clickListener = object : SocialAccountsView.ClickListener {
                override fun onConnectClick(social: Int) {
                    // 1 - Twitter, 2 - VK, 3 - Facebook, 4 - Google
                    val socialName = when (social) {
                        1 -> Socials.TWITTER.key
                        2 -> Socials.VK.key
                        3 -> Socials.FACEBOOK.key
                        4 -> Socials.GOOGLE.key
                        else -> null
                    }
                    // Unknown codes do nothing.
                    if (socialName != null) {
                        // The qualified this points at the fragment, not at the anonymous
                        // listener.
                        this@PreferencesSocialAccountsFragment.showFragment(
                            AuthFragment.newInstance(socialName, true)
                        )
                    }
                }

                override fun onLinkClick(link: String) {
                    // Links from the view open with the NORMAL link action.
                    openLink(requireContext(), link, LinkAction.NORMAL)
                }
            }
        }

        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed; a null subsite
        // clears the list.
        Auth.instance.subsiteFlow.asLiveData().observe(viewLifecycleOwner) { subsite ->
            this@PreferencesSocialAccountsFragment.socialAccountsView?.socials = subsite?.socialAccounts
        }
    }
}
