/*
 * Runs the account settings screen: a toolbar, a list fed by the view model, two progress
 * indicators, and reactions to one-shot view-model events. While the view is at least STARTED, the
 * view model's flows are collected to refill the adapter and show or hide the progress views.
 * Events lead to navigation, a confirmation dialog for disconnecting a social account, or Apple
 * and Google sign-in. Dialog results come back through fragment result listeners that are
 * registered in onViewCreated and cleared in onDestroyView, and the Google sign-in result returns
 * through onActivityResult to the view model's Google callback.
 */
package ru.galnelio.osnova.mvvm.preference.account

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.firebase.auth.OAuthProvider
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarTextItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.fragment.ktx.clearFragmentResultListener
import ru.galnelio.core_utils.fragment.ktx.listenFragmentResult
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentAccountPreferencesBinding
import ru.galnelio.osnova.ktx.handleBackPress

/**
 * Extends the generated Hilt base class, so systemBarSettings is injected before onViewCreated
 * reads it.
 */
class PreferencesAccountFragment : Hilt_PreferencesAccountFragment() {

    companion object

    /**
     * Holds a value only from onCreateView until the end of onDestroyView; every `binding!!` below
     * assumes the view exists at that moment.
     */
    private var binding: FragmentAccountPreferencesBinding? = null
    /**
     * Scoped to this fragment by viewModels(), so it outlives view recreation; the toolbar
     * listeners read it only when clicked.
     */
    val viewModel: PreferencesAccountModel by viewModels()

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    /**
     * Back clicks go to the view model rather than popping directly; the actual pop happens when
     * the NavigateUp event arrives.
     */
    private val backItem = ToolbarIconItem(
        ToolbarIconItem.Data(
            res = R.drawable.osnova_theme_ic_back,
            buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
            position = ToolbarItem.Position.LEFT,
            listener = { viewModel.onBackClick() }
        )
    )

    private val titleItem = ToolbarTextItem(
        ToolbarTextItem.Data(
            textRes = R.string.settings_account_title,
            position = ToolbarItem.Position.MIDDLE,
        )
    )

    /**
     * One adapter per fragment instance, reused across view recreations and reattached to each new
     * RecyclerView in onViewCreated.
     */
    private val adapter by lazy { ListAdapter() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        handleBackPress()
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The Google handler receives every activity result, including the one for request code
        // 8800 started in the StartGoogleAuth branch.
        viewModel.socialsCallbacks.google.handleResult(requestCode, resultCode, data)
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAccountPreferencesBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        // This listener was registered on parentFragmentManager, so it must be cleared there; the
        // other three keys are cleared through the same extension family that registered them.
        parentFragmentManager.clearFragmentResultListener("DialogSubscriptionPlusEditKey")

        clearFragmentResultListener("MessageDialogRequestKey")
        clearFragmentResultListener("WarningDialogRequestKey")
        clearFragmentResultListener("nicknameResultKey")

        // Detaching the adapter stops the long-lived adapter from holding a reference to the
        // destroyed RecyclerView.
        binding?.recycler?.adapter = null

        super.onDestroyView()

        // Cleared after super so that work done inside super.onDestroyView can still reach the
        // views.
        binding = null
    }

    override fun onResume() {
        super.onResume()

        // Refreshes the plus info on every resume, for example after returning from another screen
        // or activity.
        viewModel.updatePlusInfo()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        systemBarSettings.showSystemBars()
        val containerView = binding!!.root
        val toolbarView = binding!!.toolbar
        WCompatUtil.Builder(view, containerView, toolbarView).apply()

        binding!!.toolbar.apply {
            setItems(backItem, titleItem)
            // A click anywhere on the toolbar scrolls the list back to the top, separately from
            // the back icon's own listener.
            setOnClickListener { binding!!.recycler.smoothScrollToPosition(0) }
        }

        binding!!.recycler.adapter = adapter

        // Passing `this` as the lifecycle owner means results are delivered only while this
        // fragment is started; the raw bundle is handed to the view model to parse.
        parentFragmentManager.setFragmentResultListener(
            "DialogSubscriptionPlusEditKey",
            this
        ) { _, bundle ->
            viewModel.onPlusEditResult(bundle)
        }

        // Request keys must match the ones the dialogs use when setting their results; otherwise
        // the result never reaches these handlers.
        listenFragmentResult(
            requestKey = "MessageDialogRequestKey",
            listener = viewModel::onMessageDialogResult
        )

        listenFragmentResult(
            requestKey = "WarningDialogRequestKey",
            listener = viewModel::onWarningDialogResult
        )

        listenFragmentResult(
            requestKey = "nicknameResultKey",
            listener = viewModel::onResultNicknameChange
        )

        // The snackbar anchor comes from a lookup for bottomNavigation inside this fragment's own
        // view, which can be null.
        setupSnackbarDelegate(viewModel, view, this.view?.findViewById<View>(R.id.bottomNavigation))
        setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.Settings)

        // Bind viewModel
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled on STOPPED and restarted on STARTED. Each flow gets its own
            // child coroutine because collect suspends until cancelled, so collects placed in
            // sequence would block the ones after them.
            viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.items.collect {
                        adapter.setItems(it)
                    }
                }

                launch {
                    viewModel.progressVisible.collect {
                        binding!!.progressBar.isVisible = it
                    }
                }

                launch {
                    viewModel.linearProgressVisible.collect {
                        binding!!.linearProgress.isVisible = it
                    }

                }

                launch {
                    viewModel.events.collect { event ->
                        when (event) {
                            PreferencesAccountEvent.NavigateUp -> {
                                findNavController().popBackStack()
                            }
                            is PreferencesAccountEvent.ShowSocialDisconnectDialog -> {
                                // The title is a string resource id from the event, and the
                                // callback runs only when the user presses the positive button.
                                val title = event.socialNameRes
                                val callback = event.callback

                                MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog).apply {
                                    setTitle(title)

                                    val text = R.string.settings_account_management_dialog_social_disconnect_text
                                    setMessage(text)

                                    setPositiveButton(getString(R.string.settings_account_management_dialog_social_disconnect)) { _, _ ->
                                        callback()
                                    }
                                    setNegativeButton(getString(R.string.action_cancel)) { dialog, _ ->
                                        dialog.dismiss()
                                    }
                                }.create().run {
                                    // The positive button's colour is set in the show listener
                                    // because getButton returns null until the dialog is shown.
                                    setOnShowListener {
                                        getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(
                                            ContextCompat.getColor(
                                                requireContext(),
                                                R.color.osnova_theme_skins_TextPrimaryDefault
                                            )
                                        )
                                    }
                                    show()
                                }

                            }
                            // The sign-in task's outcome is passed straight to the view model:
                            // success to onAppleAuthSuccess, failure to onAppleAuthFailure.
                            PreferencesAccountEvent.StartAppleAuth -> {
                                val activity = requireActivity()
                                val builder = OAuthProvider.a()
                                val provider = OAuthProvider(builder.a)
                                viewModel.firebaseAuth.d(activity, provider)
                                    .addOnSuccessListener { viewModel.onAppleAuthSuccess(it) }
                                    .addOnFailureListener { viewModel.onAppleAuthFailure(it) }
                            }
                            PreferencesAccountEvent.StartGoogleAuth -> {
                                val context = requireContext()
                                val activity = requireActivity()
                                val callback = viewModel.socialsCallbacks
                                // If either the client or its sign-in intent is null, the elvis
                                // branch runs instead. It builds an error dialog from the Play
                                // Services availability status, and `?.show()` handles the case
                                // where getErrorDialog returns null for a status that cannot be
                                // resolved.
                                callback.getGoogleSignInClient(
                                    context = context,
                                    activity = activity,
                                    authGooglePlusToken = "YOUR_GOOGLE_CLIENT_ID.apps.googleusercontent.com"
                                )?.signInIntent?.let {
                                    // The result arrives in onActivityResult under this request
                                    // code and is forwarded to
                                    // socialsCallbacks.google.handleResult.
                                    startActivityForResult(it, 8800)
                                } ?: run {
                                    GoogleApiAvailability.getInstance().run {
                                        getErrorDialog(
                                            activity,
                                            isGooglePlayServicesAvailable(
                                                context,
                                                GoogleApiAvailabilityLight.GOOGLE_PLAY_SERVICES_VERSION_CODE
                                            ),
                                            9000,
                                            null
                                        )
                                    }?.show()
                                }
                            }
                            // An empty bundle is stored under "request_key_sign_out" in the
                            // previous entry's SavedStateHandle, so that screen can react to the
                            // key being present. It has to be written before popBackStack, because
                            // previousBackStackEntry points elsewhere after the pop.
                            PreferencesAccountEvent.NavigateUpToProfile -> {
                                val result = bundleOf()
                                findNavController().previousBackStackEntry?.savedStateHandle?.set("request_key_sign_out", result)
                                findNavController().popBackStack()
                            }
                        }
                    }
                }
            }
        }
    }
}
