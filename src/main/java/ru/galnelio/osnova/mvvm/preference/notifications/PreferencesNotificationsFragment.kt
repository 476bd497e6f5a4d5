/*
 * Shows the notification settings screen: a toolbar with back and title items over a RecyclerView
 * filled from the view model's items flow. The binding exists only between onCreateView and
 * onDestroyView, and the list collection is tied to the view lifecycle, restarting each time it
 * reaches STARTED. Hilt injects systemBarSettings before onViewCreated uses it, and time spent on
 * the screen is recorded under SettingsNotifications.
 */
package ru.galnelio.osnova.mvvm.preference.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle

import androidx.fragment.app.Fragment
import dagger.hilt.android.AndroidEntryPoint

import javax.inject.Inject

import kotlinx.coroutines.launch

import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.systembar.SystemBarSettings
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarAnyTextItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarIconItem
import ru.galnelio.core_common.view.toolbar.widgets.ToolbarItem
import ru.galnelio.core_utils.color.Color
import ru.galnelio.core_utils.text.Text
import ru.galnelio.core_utils.view.WCompatUtil
import ru.galnelio.feature_analytics.ktx.setupScreenTimeSpentDelegate
import ru.galnelio.feature_analytics.model.ScreenTimeSpentKey
import ru.galnelio.osnova.adapter.ListAdapter
import ru.galnelio.osnova.databinding.FragmentPreferencesNotificationsBinding
import ru.galnelio.osnova.ktx.handleBackPress

/**
 * Hilt generates the Hilt_PreferencesNotificationsFragment base class, which performs the field
 * injection.
 */
@AndroidEntryPoint(Fragment::class)
class PreferencesNotificationsFragment : Hilt_PreferencesNotificationsFragment() {

	@Inject
	lateinit var systemBarSettings: SystemBarSettings

	private val viewModel: PreferencesNotificationsModel by viewModels()

	/**
	 * Non-null only from onCreateView to onDestroyView; the !! uses rely on being called inside
	 * that window.
	 */
	private var binding: FragmentPreferencesNotificationsBinding? = null
	/**
	 * Routes the press through the activity's OnBackPressedDispatcher, so callbacks registered
	 * there handle it before the default behaviour.
	 */
	private val backItem = ToolbarIconItem(
		ToolbarIconItem.Data(
			res = R.drawable.osnova_theme_ic_back,
			buttonIconColor = Color.Resource(R.color.osnova_theme_skins_TextPrimaryDefault),
			position = ToolbarItem.Position.LEFT,
			listener = { requireActivity().onBackPressedDispatcher.onBackPressed() }
		)
	)

	private val titleItem = ToolbarAnyTextItem(
		ToolbarAnyTextItem.Data(
			Text.Resource(R.string.settings_notifications),
			ToolbarItem.Position.MIDDLE
		)
	)

	/**
	 * Created once per fragment instance and reused if the view is recreated.
	 */
	private val adapter by lazy { ListAdapter() }

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		handleBackPress()
	}

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		binding = FragmentPreferencesNotificationsBinding.inflate(inflater, container, false)
		return binding!!.root
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		systemBarSettings.showSystemBars()

		binding!!.let {
			WCompatUtil.Builder(view, it.root, it.toolbar).apply()
			it.toolbar.setItems(backItem, titleItem)

			it.recycler.adapter = adapter
		}

		viewLifecycleOwner.lifecycleScope.launch {
			// Collection is cancelled when the view drops below STARTED and relaunched on the next
			// start, so no items reach the adapter while stopped.
			viewLifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
				launch {
					viewModel.items.collect { adapter.submitItems(-1, it, true) }
				}
			}
		}

		setupScreenTimeSpentDelegate(viewModel, ScreenTimeSpentKey.SettingsNotifications)
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Releasing the binding lets the old view tree be collected while the fragment instance
		// and its adapter live on.
		binding = null
	}
}
