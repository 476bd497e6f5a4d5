/*
 * Shows five social-account cards (VK, Facebook, Twitter, Google, Apple) and marks each one as
 * connected or not, based on the socials list. Assigning socials calls bindSocials. It starts
 * every card with its "connect" string, overwrites the title and URL of each card that has a
 * matching account type, then passes each card to styleCard. styleCard sets the colours, stroke,
 * elevation and click handling. At click time the handler checks networkManager, then calls either
 * onLinkClick or onConnectClick on clickListener. The init block calls bindSocials during
 * construction, and bindSocials reads configuration, so configuration must already be injected
 * when init runs.
 */
package ru.galnelio.osnova.view.widget

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import com.google.android.material.card.MaterialCardView
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.artrobot.siliconrus.R.bool
import ru.galnelio.osnova.databinding.WidgetSocialAccountsBinding
import ru.galnelio.osnova.ktx.dipToPx
import ru.galnelio.osnova.ktx.dipToPxInt
import ru.galnelio.osnova.ktx.setTint
import ru.galnelio.osnova.ktx.toast
import ru.galnelio.osnova.sdk.model.SocialAccount
import ru.galnelio.osnova.util.NetworkManager

class SocialAccountsView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Hilt_SocialAccountsView(context, attrs) {
    @Inject
    lateinit var networkManager: NetworkManager

    @Inject
    lateinit var configuration: OsnovaConfiguration

    /**
     * The setter rebinds only when the new list differs from the current one by equality, so
     * assigning an equal list does no view work; null is allowed and shows every card as
     * unconnected.
     */
    var socials: List<SocialAccount>? = null
        set(value) {
            if (field != value) {
                field = value
                bindSocials()
            }
        }

    var clickListener: ClickListener? = null

    private val binding: WidgetSocialAccountsBinding =
        WidgetSocialAccountsBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Holds each title's own text colours from its first styling, so a card that goes from
     * connected back to unconnected can drop the white text.
     */
    private val defaultTitleColors = mutableMapOf<TextView, ColorStateList>()

    private fun styleCard(
        view: MaterialCardView,
        textView: TextView,
        connected: Boolean,
        type: Int,
        title: String?,
        url: String?
    ) {
        // Set styles
        view.setCardBackgroundColor(
            if (connected) ContextCompat.getColor(
                context,
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
            else ContextCompat.getColor(
                context,
                R.color.osnova_theme_skins_WidgetsEmbedBackground
            )
        )
        view.setStrokeColor(
            if (connected) ContextCompat.getColor(
                context,
                R.color.osnova_theme_skins_ButtonPrimaryDefault
            )
            else ContextCompat.getColor(
                context,
                R.color.osnova_theme_skins_SettingsButtonStroke
            )
        )
        // Only an unconnected card in a light theme gets a 1dp stroke; connected cards, and every
        // card in a dark theme, get 0.
        view.strokeWidth =
            if (!connected) if (context.resources.getBoolean(bool.osnova_theme_is_light))
                1.dipToPxInt(context) else 0 else 0
        // Light-theme cards stay flat and dark-theme cards get 4dp of elevation.
        view.cardElevation =
            if (context.resources.getBoolean(bool.osnova_theme_is_light)) 0f
            else 4f.dipToPx(context)

        // Handle click
        view.setOnClickListener {
            // Connectivity is checked at click time, not at bind time, so the same card can toast
            // once and work on a later tap.
            if (!networkManager.isConnected()) {
                toast(R.string.error_network_connection)
            } else {
                // A connected card with a null url ignores the click, while an unconnected card
                // reports its type number to onConnectClick.
                if (connected) url?.let {
                    clickListener?.onLinkClick(it)
                }
                else clickListener?.onConnectClick(type)
            }
        }

        // Set text
        textView.text = title
        // The first call stores the colours the TextView has before any white is applied below;
        // later calls reuse that stored value instead of reading the current, possibly white,
        // colours.
        val defaultColors = defaultTitleColors.getOrPut(textView) { textView.textColors }

        // Style text
        if (connected) {
            textView.compoundDrawablesRelative.setTint(
                ContextCompat.getColor(
                    context,
                    android.R.color.white
                )
            )
            textView.setTextColor(
                ContextCompat.getColor(
                    context,
                    android.R.color.white
                )
            )
        } else {
            // Clears the tint that the connected branch applied to the compound drawables.
            textView.compoundDrawablesRelative.forEach { it?.colorFilter = null }
            textView.setTextColor(defaultColors)
        }
    }


    /**
     * Rebuilds every card from scratch on each call, so an account that disappears from socials
     * returns its card to the unconnected label and style.
     */
    fun bindSocials() {
        var vk = resources.getString(R.string.settings_profile_vk_connect)
        var vkUrl: String? = null
        var fb = resources.getString(R.string.settings_profile_facebook_connect)
        var fbUrl: String? = null
        var tw = resources.getString(R.string.settings_profile_twitter_connect)
        var twUrl: String? = null
        var google = resources.getString(R.string.settings_profile_google_connect)
        var googleUrl: String? = null
        var apple = resources.getString(R.string.settings_profile_apple_connect)

        // Every flag starts false, so a service with no matching account keeps its connect string
        // and unconnected style.
        var vkConnected = false
        var fbConnected = false
        var twConnected = false
        var googleConnected = false

        // Account types: 1 - Twitter, 2 - VK, 3 - Facebook, 4 - Google
        socials?.forEach {
            // Unknown types are ignored, and a later account of the same type overwrites an
            // earlier one; for example, [type 2 "a", type 2 "b"] leaves the VK card titled "b".
            when (it.type) {
                1 -> {
                    tw = it.username
                    twUrl = it.url
                    twConnected = true
                }
                2 -> {
                    vk = it.username
                    vkUrl = it.url
                    vkConnected = true
                }
                3 -> {
                    fb = it.username
                    fbUrl = it.url
                    fbConnected = true
                }
                4 -> {
                    google = it.username
                    googleUrl = it.url
                    googleConnected = true
                }
            }
        }

        // Vk
        styleCard(
            binding.vkContainer,
            binding.vkTitle,
            vkConnected,
            2,
            vk,
            vkUrl
        )
        // Facebook
        styleCard(
            binding.fbContainer,
            binding.fbTitle,
            fbConnected,
            3,
            fb,
            fbUrl
        )
        // Twitter
        styleCard(
            binding.twContainer,
            binding.twTitle,
            twConnected,
            1,
            tw,
            twUrl
        )
        // Google
        styleCard(
            binding.googleContainer,
            binding.googleTitle,
            googleConnected,
            4,
            google,
            googleUrl
        )
        // Apple
        styleCard(
            binding.appleContainer,
            binding.appleTitle,
            false,
            Int.MAX_VALUE,
            apple,
            null
        )

        // Hide Google
        if (configuration.isGoogleAuthHidden())
            // The card is only hidden here and never shown again, so once it is hidden it stays
            // hidden for the life of the view.
            binding.googleContainer.isVisible = false
    }

    init {
        // Property initializers run in declaration order, so this block must stay below binding
        // and defaultTitleColors, which bindSocials and styleCard use.
        bindSocials()
    }

    /**
     * Receives the card clicks: onConnectClick gets the card's type number (1–4, or Int.MAX_VALUE
     * for Apple), and onLinkClick gets a connected account's url.
     */
    interface ClickListener {
        fun onConnectClick(type: Int)
        fun onLinkClick(link: String)
    }
}
