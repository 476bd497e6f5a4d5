/*
 * Builds the settings screen from up to four preference blocks and rebuilds them on every resume,
 * so rows that depend on login state match the current user. Each create*Block method takes a
 * fresh builder from the context, sets a coloured header, adds rows described by
 * PreferenceViewInfo and returns the built block. updateBlocks passes the blocks to setBlocks in
 * the order debug, beta, common, media. Rows with a sharedPreferencesName are stored under that
 * key, with initial as the default, and rows with onClick open sub-screens through showFragment.
 * The view model is bound once the view exists, and the blur toggle reports its changes to it.
 */
package ru.galnelio.osnova.view.fragment

import android.content.Intent
import android.os.Bundle
import android.util.Pair
import android.view.View
import androidx.core.content.FileProvider
import androidx.fragment.app.viewModels
import com.google.android.youtube.player.YouTubeIntents
import javax.inject.Inject
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.mvvm.fragment.BlackListFragment
import ru.galnelio.osnova.mvvm.fragment.PreferencesOfflineFragment
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.preferences.enums.SharedPreferencesCoreEnum
import ru.galnelio.osnova.sdk.API
import ru.galnelio.osnova.util.FileLogging
import ru.galnelio.osnova.util.helper.AnalyticsHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesHelper
import ru.galnelio.osnova.view.model.PreferencesModel
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo

class PreferencesFragment : Hilt_PreferencesFragment() {

    /**
     * Scoped to this fragment by viewModels(); bound in onViewCreated and told about blur toggle
     * changes.
     */
    private val viewModel: PreferencesModel by viewModels()

    /**
     * Filled by injection; passed to API.initialize when the developer mode switch changes.
     */
    @Inject
    lateinit var configuration: OsnovaConfiguration

    /**
     * The footer shares the current log file through the system chooser.
     */
    private fun createBetaBlock(): PreferenceBlock {
        val builder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())
        builder.setHeader(
            PreferenceViewInfo(titleRes = R.string.settings_beta_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault)
        )
        builder.setFooter(PreferenceViewInfo("Отправить файл логов", onClick = {
            val context = requireContext()
            val logFile = FileLogging.getLogFile(context)
            if (logFile.exists()) {
                // Reached only when the log file exists; otherwise the tap does nothing.
                val shareIntent = Intent(Intent.ACTION_SEND)
                shareIntent.type = "text/*"
                // Without the read grant the receiving app could not open the content URI.
                shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // FileProvider throws IllegalArgumentException if this authority does not match a
                // declared provider or the file lies outside the paths it exposes.
                shareIntent.putExtra(Intent.EXTRA_STREAM, FileProvider.getUriForFile(requireContext(), "ru.artrobot.siliconrus.provider", logFile))
                // createChooser makes the user pick a target on every share.
                requireActivity().startActivity(Intent.createChooser(shareIntent, "Отправить файл"))
            }
        }))
        return builder.build()
    }

    private fun createCommonBlock(): PreferenceBlock {
        val builder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())
        builder.setHeader(
            PreferenceViewInfo(titleRes = R.string.settings_common_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault)
        )
        // When no user is logged in, null is passed in place of the row; login state is read once,
        // when the block is built.
        builder.addAccountItem(if (!Auth.instance.isLoggedIn()) null else PreferenceViewInfo(
            titleRes = R.string.settings_connected_accounts_title, onClick = {
                showFragment(PreferencesSocialAccountsFragment())
            }))
        builder.addAccountItem(if (!Auth.instance.isLoggedIn()) null else PreferenceViewInfo(
            titleRes = R.string.blacklist, onClick = {
                showFragment(BlackListFragment())
            }))
        builder.addAccountItem(if (!Auth.instance.isLoggedIn()) null else PreferenceViewInfo(
            titleRes = R.string.offline_title, onClick = {
                showFragment(PreferencesOfflineFragment())
            }))
        // Needs both a login and the stored ADULT_ENTRIES_SETTINGS_AVAILABLE flag, which is
        // treated as false when unset.
        builder.addItem(
            if (Auth.instance.isLoggedIn() && SharedPreferencesHelper.getInstance()
                    .getBooleanPref(SharedPreferencesEnumApp.ADULT_ENTRIES_SETTINGS_AVAILABLE, false)
            ) {
                // initial comes from the in-memory subsite and is null when there is none.
                PreferenceViewInfo(
                    titleRes = R.string.settings_common_blur_adult_entries_title,
                    initial = Auth.instance.getSubsite()?.isBlurNsfw,
                    onCheckedChange = {
                        it.also {
                            // The new value is written to the cached subsite first and then sent
                            // to the view model; with no subsite, only the view model gets it.
                            Auth.instance.getSubsite()?.isBlurNsfw = it
                            viewModel.onChangeBlurStateClicked(it)
                        }
                        false
                    }
                )
            } else null
        )
        // Stored under RATE_SWIPE_GESTURES, default true; the callback only logs an analytics
        // event for the new state.
        builder.addItem(
            if (!Auth.instance.isLoggedIn()) null else PreferenceViewInfo(
            titleRes = R.string.settings_common_comments_swipes_title, sharedPreferencesName = SharedPreferencesEnumApp.RATE_SWIPE_GESTURES.getName(), initial = true, onCheckedChange = {
                AnalyticsHelper.logEvent(if (it) "swipe_to_rate_enabled" else "swipe_to_rate_disabled")
                false
            }))
        // Shown whether or not a user is logged in.
        builder.addItem(PreferenceViewInfo(summaryRes = R.string.settings_common_comments_branch_autohide_summary,
            titleRes = R.string.settings_common_comments_branch_autohide_title,
            sharedPreferencesName = SharedPreferencesEnumApp.COMMENTS_BRANCH_AUTOHIDE.getName(), initial = true))
        // Pair.create bundles the display titles with their stored values for the choice dialog;
        // the stored default is 0.
        builder.addChoiceItem(if (!Auth.instance.isLoggedIn()) null else PreferenceViewInfo(
            titleRes = R.string.settings_feed_default,
            sharedPreferencesName = SharedPreferencesEnumApp.TIMELINE_SORT.getName(),
            initial = 0,
            list = Pair.create(
                resources.getStringArray(R.array.settings_timeline_titles),
                resources.getStringArray(R.array.settings_timeline_values))
            ,
            alertDialogStyleRes = R.style.osnova_theme_MaterialDialog))
        // Shown regardless of login, default true.
        builder.addItem(
            PreferenceViewInfo(summaryRes = R.string.settings_common_entries_news_enabled_summary, titleRes = R.string.settings_common_entries_news_enabled_title, sharedPreferencesName = SharedPreferencesEnumApp.ENTRIES_NEWS_ENABLED.getName(), initial = true)
        )
        return builder.build()
    }

    private fun createDebugBlock(): PreferenceBlock {
        val builder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())
        builder.setHeader(
            PreferenceViewInfo(titleRes = R.string.settings_debug_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault)
        )
        // The callback writes the flag itself before calling API.initialize, then refreshes user
        // info, and returns true, unlike the other switches here.
        builder.addItem(PreferenceViewInfo(titleRes = R.string.settings_common_developer_mode_title,
            sharedPreferencesName = SharedPreferencesEnumApp.DEVELOPER_MODE.getName(), initial = false, onCheckedChange = {
                SharedPreferencesHelper.getInstance()
                    .putBooleanPref(SharedPreferencesEnumApp.DEVELOPER_MODE, it)
                API.initialize(requireContext(), configuration)
                Auth.instance.updateUserInfo()
                true
            }))
        // Opens the developer sub-screen.
        builder.setFooter(PreferenceViewInfo("Для разработчиков", onClick = {
            showFragment(PreferencesDevFragment())
        }))
        return builder.build()
    }

    private fun createMediaBlock(): PreferenceBlock {
        val builder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())
        builder.setHeader(
            PreferenceViewInfo(titleRes = R.string.settings_media_title,
                titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryDefault)
        )
        // Same titles and values pairing as the timeline choice, default 0.
        builder.addChoiceItem(PreferenceViewInfo(
            titleRes = R.string.settings_common_autostart_video,
            sharedPreferencesName = SharedPreferencesEnumApp.APP_AUTOSTART_VIDEO.getName(),
            initial = 0,
            list = Pair.create(
                resources.getStringArray(R.array.settings_common_autostart_video_names),
                resources.getStringArray(R.array.settings_common_autostart_video_values)),
            alertDialogStyleRes = R.style.osnova_theme_MaterialDialog))

        // Keyed by the enum constant's name from SharedPreferencesCoreEnum, not by getName() like
        // the other rows.
        builder.addItem(PreferenceViewInfo(titleRes = R.string.settings_common_browser_inside_app_title, summaryRes = R.string.settings_common_browser_inside_app_summary, sharedPreferencesName = SharedPreferencesCoreEnum.APP_CHROME_CUSTOM_TABS.name, initial = true))

        // Added only when YouTubeIntents.b returns true for this context.
        builder.addItem(if (!YouTubeIntents.b(requireContext())) null else PreferenceViewInfo(
            titleRes = R.string.settings_common_force_youtube_title, summaryRes = R.string.settings_common_force_youtube_summary, sharedPreferencesName = SharedPreferencesEnumApp.FORCE_YOUTUBE_APP.getName(), initial = true))
        return builder.build()
    }

    /**
     * A null subsite is not in the list, so logged-out users get only the common and media blocks.
     */
    private fun updateBlocks() {
        // Only these subsites see the debug and beta blocks
        val isDev = listOf(54438, 37057, 12680).contains(Auth.instance.getSubsite()?.id)
        // Skipped when there is no view, so no blocks are built without a view.
        view?.also {
            setBlocks(if (isDev) createDebugBlock() else null, if (isDev) createBetaBlock() else null, createCommonBlock(), createMediaBlock())
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The title is set before the view exists.
        title = getString(R.string.settings)
    }

    override fun onResume() {
        super.onResume()
        // Rebuilding here picks up login or subsite changes made on sub-screens when the user
        // returns.
        updateBlocks()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Bound after super.onViewCreated has run, so the view is in place.
        bindViewModel(viewModel)
    }
}
