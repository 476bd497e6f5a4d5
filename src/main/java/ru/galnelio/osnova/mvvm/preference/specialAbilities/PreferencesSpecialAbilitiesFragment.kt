/*
 * Shows the special-abilities settings screen. A list is filled from the view model's items flow,
 * and each event from the view model opens a chat through betaApi. onCreateView inflates the
 * binding, onViewCreated wires the flows, toolbar, insets and list, and onDestroyView releases
 * them. The adapter is kept for the whole life of the fragment, so it survives the view being
 * destroyed and created again.
 */
package ru.galnelio.osnova.mvvm.preference.specialAbilities

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.delegate.snackbar.ktx.setupSnackbarDelegate
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.feature_beta.BetaApi
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentPreferencesSpecialAbilitiesBinding
import ru.galnelio.osnova.ktx.handleBackPress

@AndroidEntryPoint(Fragment::class)
class PreferencesSpecialAbilitiesFragment :
    Hilt_PreferencesSpecialAbilitiesFragment(R.layout.fragment_preferences_special_abilities) {

    @Inject
    lateinit var systemBarSettings: SystemBarSettings

    @Inject
    lateinit var betaApi: BetaApi

    private val viewModelLazy = viewModels<PreferencesSpecialAbilitiesModel>()
    /**
     * Non-null only from onCreateView to onDestroyView; the !! uses in onViewCreated rely on that
     * order.
     */
    private var binding: FragmentPreferencesSpecialAbilitiesBinding? = null

    /**
     * Created on first use in onViewCreated, then reused for every view this fragment creates
     * later.
     */
    private val adapterLazy = lazy { ListAdapter() }

    private val toolbarTitle = ToolbarAnyTextItem.Data(
        text = Text.Resource(R.string.settings_special_abilities_title),
        position = ToolbarItem.Position.MIDDLE
    )

    private val backButton = ToolbarIconItem.Data(
        res = R.drawable.osnova_theme_ic_back,
        buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
        position = ToolbarItem.Position.LEFT,
        listener = { activity?.onBackPressed() }
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleBackPress()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentPreferencesSpecialAbilitiesBinding.inflate(layoutInflater, container, false)
        return binding?.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the adapter before the binding is dropped, so the adapter does not stay
        // registered with the destroyed RecyclerView.
        binding?.list?.adapter = null
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewLifecycleOwner.lifecycleScope.launch {
            // Both collections stop when the view drops below STARTED and restart from the start
            // of each flow when it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModelLazy.value.items.collect {
                        adapterLazy.value.setItems(it)
                    }
                }
                launch {
                    viewModelLazy.value.events.collect {
                        // The value of the event is ignored; any emission opens the chat.
                        betaApi.openTelegramChat(requireContext())
                    }
                }
            }
        }
        setupSnackbarDelegate(viewModelLazy.value, binding!!.root, binding!!.root.findViewById(R.id.bottomNavigation))
        setupScreenTimeSpentDelegate(viewModelLazy.value, ScreenTimeSpentKey.Settings)
        systemBarSettings.showSystemBars()
        binding!!.let {
            it.toolbar.setItems(ToolbarIconItem(backButton), ToolbarAnyTextItem(toolbarTitle))

            WCompatUtil
                .Builder(view, it.list, it.toolbar)
                .apply()

            with(it.list) {
                // The same adapter is attached again after the view is recreated, so it still
                // shows the last items it received until the flow emits again.
                adapter = adapterLazy.value
                layoutManager = LinearLayoutManager(requireContext())
            }
        }
    }
}
