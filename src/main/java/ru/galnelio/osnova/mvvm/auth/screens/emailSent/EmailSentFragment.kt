/*
 * Shows confirmation that an email was sent to the address passed in the navigation arguments. The
 * screen has a close icon and a button that opens the device's email app. The binding exists from
 * onViewCreated until onDetach. Back presses call goBack, while the close icon goes through the
 * Main activity's onBackPressed.
 */
package ru.galnelio.osnova.mvvm.auth.screens.emailSent

import android.content.ActivityNotFoundException
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.view.updatePadding
import androidx.navigation.fragment.navArgs
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.apply
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.databinding.FragmentEmailSentBinding
import ru.galnelio.osnova.ktx.addBackPressedCallback
import ru.galnelio.osnova.ktx.goBack
import ru.galnelio.osnova.ktx.showToast
import ru.galnelio.osnova.view.widget.notification.ToastBottomMargin

class EmailSentFragment : Hilt_EmailSentFragment(R.layout.fragment_email_sent) {
    /**
     * Non-null only between onViewCreated and onDetach. The insets callback uses safe calls
     * because it may run outside that window.
     */
    private var binding: FragmentEmailSentBinding? = null

    private val navArgs: EmailSentFragmentArgs by navArgs()

    @Inject
    lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

    /**
     * The listener does nothing if the host activity isn't Main.
     */
    private val closeItem: ToolbarIconItem.Data = ToolbarIconItem.Data(
        res = R.drawable.ic_auth_nav_close,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { _ ->
            (activity as? Main)?.onBackPressed()
        }
    )

    override fun onDetach() {
        binding = null

        super.onDetach()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        binding = FragmentEmailSentBinding.bind(view)

        addBackPressedCallback { goBack() }

        (requireActivity() as? Main)?.hideBottomNavBar()

        // The root and toolbar are handed to WCompatUtil. The layout callback pads the root's
        // bottom by the bottom inset.
        WCompatUtil.Builder(
            view,
            binding!!.root,
            binding!!.toolbar
        ).apply {
            withLayoutParams { _, _, insets ->
                binding?.root?.updatePadding(bottom = insets.bottom)
            }
        }.apply()

        binding!!.apply {
            // The email from the navigation arguments is formatted into the description string.
            descriptionTextView.text = getString(R.string.auth_email_sign_up_success_description, navArgs.email)

            toolbar.setItems(ToolbarIconItem(closeItem))

            openMailAppButton.setOnClickListener {
                try {
                    // ACTION_MAIN with CATEGORY_APP_EMAIL opens an email app's main screen rather
                    // than a compose screen. FLAG_ACTIVITY_NEW_TASK starts it in its own task.
                    startActivity(Intent(Intent.ACTION_MAIN).apply {
                        addCategory(Intent.CATEGORY_APP_EMAIL)
                        flags = Intent.FLAG_ACTIVITY_NEW_TASK
                    })
                } catch (e: ActivityNotFoundException) {
                    // No email app is installed, so a toast says it couldn't be opened.
                    showToast(
                        getString(R.string.auth_email_sign_up_open_email_app_failed),
                        ToastBottomMargin.WithoutBottomMenu.instance
                    )
                }
            }
            // Styles the button from the injected dynamicColors after its click listener is set.
            openMailAppButton.apply(dynamicColors)
        }
    }
}
