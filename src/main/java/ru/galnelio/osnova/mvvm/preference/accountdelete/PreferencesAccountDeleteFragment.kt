/*
 * Shows a confirmation screen for removing the account, with a close button in the toolbar and the
 * user's avatar. The fragment collects the model's toast, frozen and avatar flows while its view
 * is at least started. The view binding is created in onViewCreated and cleared in onDestroyView,
 * so it is valid only between those calls. The approve button opens a dialog whose positive action
 * passes that dialog to FreezeUserDialogListener. When frozen emits, navigation returns to the
 * root destination.
 */
package ru.galnelio.osnova.mvvm.preference.accountdelete

import android.os.Bundle
import androidx.core.view.WindowInsetsCompat
import android.view.View
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import coil3.load
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.AnalyticsManager
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.Main
import ru.galnelio.osnova.databinding.FragmentAccountDeleteBinding
import ru.galnelio.osnova.ktx.goBack
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.navigation.findRootDestination

class PreferencesAccountDeleteFragment : Hilt_PreferencesAccountDeleteFragment(R.layout.fragment_account_delete) {
    @Inject
    lateinit var analyticsManager: AnalyticsManager

    val model: PreferencesAccountDeleteModel by viewModels()

    private var binding: FragmentAccountDeleteBinding? = null
    /**
     * Holds the most recently shown confirmation dialog so that onDestroyView can cancel it.
     */
    var dialog: AlertDialog? = null

    /**
     * Left-side toolbar icon that leaves the screen through goBack.
     */
    private val closeButton = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_close,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = {
            goBack()
        }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Registered in onCreate, so it runs once per fragment instance, not on each view
        // recreation.
        handleBackPress()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The dialog is cancelled before the binding is cleared, so it does not outlive the view
        // that opened it.
        dialog?.cancel()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding = FragmentAccountDeleteBinding.bind(view)

        requireActivity().let {
            // The bottom bar is hidden only when the host is Main. Other hosts are left unchanged.
            if (it is Main) it.getBottomNavBar().let { bar ->
                bar.isVisible = false
            }
        }

        WCompatUtil.Builder(view, binding!!.root, binding!!.toolbar).apply {
            // Only the toolbar gets top padding equal to the status-bar inset. The insets are
            // returned unchanged.
            setInsetsListener { v, insets ->
                if (v === binding?.toolbar) v.updatePadding(top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top)
                insets
            }
        }.apply()

        binding!!.toolbar.setItems(ToolbarIconItem(closeButton))

        // Freezing the account is confirmed in a dialog first.
        binding!!.approveButton.setOnClickListener {
            dialog = MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog)
                .setTitle(R.string.settings_account_delete_dialog_title)
                .setMessage(R.string.settings_account_delete_dialog_text)
                .setPositiveButton(R.string.settings_account_delete_dialog_button_positive) { dialog, _ -> FreezeUserDialogListener(this)(dialog) }
                .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }
                .show()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // The three collectors start each time the view reaches STARTED and are cancelled when
            // it drops below that state.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {

                launch {
                    model.toasts.collect {
                        (requireActivity() as? OsnovaActivity)?.showToast(it)
                    }
                }

                launch {
                    model.frozen.collect {
                        val navController = findNavController()
                        // Passing false keeps the root destination on the back stack and pops
                        // every destination above it, including this screen.
                        navController.popBackStack(navController.findRootDestination().id, false)
                    }
                }

                launch {
                    model.avatarUrl.collect {
                        // The binding is not null here because collection runs only while the view
                        // is started.
                        binding!!.avatarImageView.load(it)
                    }
                }
            }
        }

        // Screen time is reported under the SettingsDelete key.
        setupScreenTimeSpentDelegate(model, ScreenTimeSpentKey.SettingsDelete)

        // This runs in the model's scope on the main dispatcher, so the avatar request is tied to
        // the model's lifetime, not the view's.
        model.viewModelScope.launch(Dispatchers.Main) {
            model.provideAvatar()
        }
    }
}
