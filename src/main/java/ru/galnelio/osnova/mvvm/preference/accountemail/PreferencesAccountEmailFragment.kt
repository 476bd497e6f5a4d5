/*
 * Shows an editable email field prefilled from the "userEmail" argument and sends every edit and
 * each press of the toolbar's done button to PreferencesAccountEmailModel. The model's state flow
 * drives the screen: it enables, disables or spins the done button, shows an error in red under
 * the field, or on success opens a message dialog. The dialog and its result listener share
 * requestKey, and confirming the dialog pops this screen off the back stack. That key's stored
 * result is cleared each time the view is destroyed.
 */
package ru.galnelio.osnova.mvvm.preference.accountemail

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarTextItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResult
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.dynamic_colors.ColorResources
import ru.galnelio.dynamic_colors.ktx.updateTextViewCursorColor
import ru.galnelio.dynamic_resources.DynamicResources
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.GraphsDirections
import ru.galnelio.osnova.common.dialogs.MessageDialog
import ru.galnelio.osnova.common.dialogs.ktx.setMessageDialogResultListener
import ru.galnelio.osnova.databinding.FragmentAccountManagementEmailBinding
import ru.galnelio.osnova.ktx.handleBackPress
import ru.galnelio.osnova.ktx.safeNavigateTo
import ru.galnelio.osnova.ktx.showKeyboard
import ru.galnelio.osnova.util.NetworkManager
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels

@AndroidEntryPoint(Fragment::class)
class PreferencesAccountEmailFragment : Hilt_PreferencesAccountEmailFragment(
  R.layout.fragment_account_management_email
) {

  @Inject
  internal lateinit var networkManager: NetworkManager

  @Inject
  internal lateinit var dynamicColors: DynamicResources<ColorResources, ColorResources.Variants>

  // Read straight from the fragment arguments; null when the key is absent
  private val userEmail: String?
    by lazy { requireArguments().get("userEmail") as String? }

  /**
   * Scoped to this fragment, so the model and its state outlive the view and survive configuration
   * changes.
   */
  private val viewModel: PreferencesAccountEmailModel by viewModels()
  /**
   * Assigned in onViewCreated and replaced with each new view; the state collector reads it only
   * while the view lifecycle is at least STARTED.
   */
  private lateinit var binding: FragmentAccountManagementEmailBinding

  private val titleItem = ToolbarTextItem.Data(
    R.string.settings_account_change_email_title,
    ToolbarItem.Position.MIDDLE
  )

  private val backItem = ToolbarIconItem.Data(
    R.drawable.osnova_theme_ic_back,
    Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
    position = ToolbarItem.Position.LEFT,
    listener = { onBackPressed() }
  )

  /**
   * Its id is used later to find the live toolbar item that the state collector toggles between
   * enabled and loading.
   */
  private val doneItem = ToolbarIconItem.Data(
    R.drawable.osnova_theme_ic_nav_check,
    Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
    position = ToolbarItem.Position.RIGHT,
    listener = { onDonePressed() }
  )

  /**
   * The same key ties together the dialog's data, the result listener and the clearing in
   * onDestroyView.
   */
  private val requestKey = "EmailSentSuccessDialogRequestKey"

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    handleBackPress()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Drops any result left under requestKey; onViewCreated registers the listener again for the
    // next view.
    clearFragmentResult(requestKey)
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    binding = FragmentAccountManagementEmailBinding.bind(view)

    // Insets
    val initialInsets = WCompatUtil.Builder(view, binding.root, binding.toolbar)
    initialInsets.apply()

    // Tint
    val primaryColor = Color.Raw(dynamicColors.getPrototype(dynamicColors.variant).accent)
    // Tints the done button's loading indicator with the current variant's accent color, set on
    // the shared data object before the toolbar items are built from it.
    doneItem.loadingIndeterminatorColor = primaryColor

    // Toolbar setup
    binding.toolbar.setItems(
      ToolbarIconItem(backItem),
      ToolbarTextItem(titleItem),
      ToolbarIconItem(doneItem)
    )

    // Field setup
    binding.text.setText(userEmail)
    binding.text.addTextChangedListener(object : TextWatcher {
      override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
      override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
      // Null text is ignored, so the model only ever receives a real string, including an empty
      // one after the field is cleared.
      override fun afterTextChanged(s: Editable?) {
        val text = s?.toString()
        if (text == null) return
        viewModel.onEmailFieldChanged(text)
      }
    })

    // Request focus and show keyboard
    binding.text.requestFocus()
    // Focus is requested first so the keyboard opens for this field.
    binding.text.showKeyboard()

    // Binds
    viewLifecycleOwner.lifecycleScope.launch {
      // Collection pauses when the view stops and resumes on each restart, so stale states never
      // touch a stopped view.
      viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
        viewModel.state.collect { state ->
          val item = binding.toolbar.findItemById(doneItem.id) as ToolbarIconItem?
          when (state) {
            is PreferencesAccountEmailModel.State.None -> {
              // None disables done and Ready enables it; the loading indicator is left as it is in
              // both cases.
              item?.setEnabledState(false)
            }
            is PreferencesAccountEmailModel.State.Ready -> {
              item?.setEnabledState(true)
            }
            is PreferencesAccountEmailModel.State.Loading -> {
              // Loading spins the button, and both Success and Error switch the spinner off again.
              item?.setLoading(true)
            }
            is PreferencesAccountEmailModel.State.Success -> {
              item?.setLoading(false)
              // The dialog carries requestKey so that its answer reaches the listener registered
              // below.
              val fragmentDirection = GraphsDirections.showMessageDialog(
                MessageDialog.Data(
                  requestKey = requestKey,
                  titleRes = R.string.change_email_success_dialog_title,
                  messageRes = R.string.change_email_success_dialog_body,
                  positiveButtonRes = R.string.change_email_success_dialog_positive_button
                )
              )
              findNavController().safeNavigateTo(fragmentDirection)
            }
            is PreferencesAccountEmailModel.State.Error -> {
              item?.setLoading(false)
              // The summary text turns red and shows the model's message.
              binding.summaryText.setTextColor(
                ContextCompat.getColor(requireContext(), R.color.osnova_theme_skins_TextNegative)
              )
              binding.summaryText.text = state.message
            }
          }
        }
      }
    }
    // A result from the success dialog calls emailSentSuccess, which leaves the screen.
    setMessageDialogResultListener(requestKey) { emailSentSuccess() }

    // Color variants: set cursor color
    binding.text.updateTextViewCursorColor(dynamicColors)

    // Analytics
    setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Settings)
  }

  private fun onBackPressed() {
    findNavController().popBackStack()
  }

  private fun onDonePressed() {
    viewModel.onDoneClick()
  }

  private fun emailSentSuccess() {
    findNavController().popBackStack()
  }
}
