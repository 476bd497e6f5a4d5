/*
 * Builds the About screen as one preference block and shows it. The block has a header that copies
 * the device user agent on long press, clickable rows and a shake-feedback switch. onViewCreated
 * builds the block once. It then rebuilds it each time the hosting OsnovaActivity's updates flow
 * emits while the view is started, so rows that depend on login state are evaluated again. The
 * contact row first asks for storage permission, and the answer decides whether the log file is
 * attached.
 */
package ru.galnelio.osnova.mvvm.fragment

import android.Manifest.permission.WRITE_EXTERNAL_STORAGE
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.collect
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.OsnovaConfiguration
import ru.galnelio.osnova.db.dao.SubsiteDao
import ru.galnelio.osnova.ktx.LinkAction
import ru.galnelio.osnova.ktx.navigateToId
import ru.galnelio.osnova.ktx.openLink
import ru.galnelio.osnova.ktx.openStore
import ru.galnelio.osnova.ktx.sendLogs
import ru.galnelio.osnova.ktx.sendNoLogs
import ru.galnelio.osnova.modules.auth.Auth
import ru.galnelio.osnova.util.Beta
import ru.galnelio.osnova.util.FileLogging
import ru.galnelio.osnova.util.device.Device
import ru.galnelio.osnova.util.helper.ShareHelper
import ru.galnelio.osnova.util.helper.preferences.SharedPreferencesEnumApp
import ru.galnelio.osnova.view.activity.OsnovaActivity
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo
import timber.log.Timber

/**
 * The Hilt-injected fields are used inside row click handlers and inside createAboutBlock, so they
 * must be set before onViewCreated runs.
 */
class AboutFragment : Hilt_AboutFragment() {
    @Inject lateinit var device: Device
    @Inject lateinit var subsiteDao: SubsiteDao

    @Inject lateinit var configuration: OsnovaConfiguration

    /**
     * Each call makes a new block and reads login state and SDK level at that moment. The header's
     * long-click listener returns false after copying the text, and the toast is shown only when
     * the activity is an OsnovaActivity.
     */
    private fun createAboutBlock(): PreferenceBlock {
        val blockBuilder = PreferenceBlock.PreferenceBlockBuilder.from(requireContext())
        blockBuilder.setHeader(
            PreferenceViewInfo(
                onLongClick = {
                    ShareHelper.copyWithCallback(requireContext(), device.getUserAgent(), R.string.message_data_copied) { messageId ->
                        (activity as? OsnovaActivity)?.showDefaultToast(messageId)
                    }
                    false
                }
            )
        )
        // The beta item is built but not added to the block.
        val betaInfo = PreferenceViewInfo(
            titleRes = R.string.beta_whats_new,
            titleColorRes = R.color.osnova_theme_skins_ButtonPrimaryPositive,
            onClick = { Beta.updateVersionCode(requireContext(), configuration, true, true) }
        )
        blockBuilder.addClickable(null)
        blockBuilder.addClickable(
            PreferenceViewInfo(
                titleRes = R.string.about_contact_us,
                onClick = { permissionLauncher.launch(WRITE_EXTERNAL_STORAGE) }
            )
        )
        val bugInfo = PreferenceViewInfo(
            titleRes = R.string.about_report_bug,
            onClick = {
                viewLifecycleOwner.lifecycleScope.launchWhenStarted {
                    // Any Throwable from the lookup or from opening the editor is logged and
                    // swallowed, so on failure the screen stays as it was.
                    try {
                        val subsiteId = configuration.subsiteId
                        val userAgent = device.getUserAgent()
                        // Only the DAO query runs on the IO dispatcher. The editor is then opened
                        // on the scope's main context, with the user agent as its starting text.
                        val editorPojo = withContext(Dispatchers.IO) {
                            subsiteDao.getSubsiteEditorPojo(subsiteId)
                        }
                        showFragment(EntryNewFragment.newInstance(editorPojo, cleanText = userAgent))
                    } catch (exception: Throwable) {
                        Timber.e(exception)
                    }
                }
            }
        )
        // When the user is logged out, null is passed in place of the bug-report row.
        blockBuilder.addClickable(if (Auth.instance.isLoggedIn()) bugInfo else null)
        blockBuilder.addClickable(
            PreferenceViewInfo(
                titleRes = R.string.about_rate_app,
                onClick = { requireContext().openStore() }
            )
        )
        val relaxInfo = PreferenceViewInfo(
            titleRes = R.string.about_relax,
            onClick = { findNavController().navigateToId(R.id.relax) }
        )
        // The relax row is passed only on API 24 (N) and above. On older versions null is passed
        // instead.
        blockBuilder.addClickable(if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) null else relaxInfo)
        blockBuilder.addClickable(
            PreferenceViewInfo(
                titleRes = R.string.about_privacy_policy,
                onClick = {
                    openLink(
                        context = requireActivity(),
                        url = "${configuration.baseUrl}/agreement",
                        action = LinkAction.CHROME_CUSTOM_TABS
                    )
                }
            )
        )
        blockBuilder.addSwitch(
            PreferenceViewInfo(
                titleRes = R.string.about_feedback_shake_title,
                summaryRes = R.string.about_feedback_shake_summary,
                sharedPreferencesName = SharedPreferencesEnumApp.APP_FEEDBACK_SHAKE.getName(),
                initial = true
            )
        )
        return blockBuilder.build()
    }

    /**
     * Registration happens in a property initializer, which runs while the fragment is being
     * constructed. The Activity Result API requires registration before the fragment is created.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
        if (isGranted) {
            val handler = Handler()
            // The log file is looked up on a separate thread. The Handler was made on the calling
            // thread, and it posts the send back to that thread. If the file is missing or does
            // not exist, the attachment is null.
            Thread {
                val attachment = FileLogging.getLogFile(requireContext())?.takeIf {
                    it.exists()
                }?.let {
                    Uri.fromFile(it)
                }
                handler.post { requireContext().sendLogs(null, attachment, configuration) }
            }.start()
        } else {
            // When permission is denied, feedback is sent without any log file.
            requireContext().sendNoLogs(configuration)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = getString(R.string.about)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val aboutBlock = createAboutBlock()
        setBlocks(aboutBlock)

        // The block is built synchronously before this line, so the progress bar is hidden right
        // away.
        view.findViewById<View>(R.id.linearProgress).visibility = View.GONE

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection stops when the view drops below STARTED and begins again when it returns
            // to STARTED. Each emission replaces the whole block.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                (requireActivity() as OsnovaActivity).updates.collect {
                    val block = createAboutBlock()
                    setBlocks(block)
                }
            }
        }

    }
}
