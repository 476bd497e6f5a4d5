/*
 * Builds a developer settings screen as one vertical list of preference rows, rebuilt every time
 * the fragment resumes. onCreate starts an asynchronous in-app update lookup whose result sets
 * updateAvailable, which decides whether the update row appears; a result that arrives while
 * resumed triggers a rebuild at once. populatePreferences fills a builder with headers, clickable
 * rows, switches tied to SharedPreferencesEnumBeta keys and navigation rows, adds dividers, and
 * puts the finished block into binding's preferencesList. While the view is at least STARTED,
 * onViewCreated collects the view model's Firebase info and snackbar flows to show a topics dialog
 * or a snackbar. binding exists only between onViewCreated and onDestroyView, and the rebuild
 * paths rely on that window.
 */
package ru.galnelio.osnova.view.fragment

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.LinearLayoutCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import com.google.android.gms.tasks.Task
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.android.play.core.appupdate.AppUpdateManagerFactory
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.gson.Gson
import com.google.gson.JsonObject
import dagger.hilt.android.AndroidEntryPoint
import valsarix.ValsaRixClickHandler
import javax.inject.Inject
import kotlinx.coroutines.launch
import ru.artrobot.siliconrus.R
import ru.galnelio.core_common.view.snackbar.ktx.showSnackbarWithDefaultDuration
import ru.galnelio.core_configuration.FlavorConfiguration
import ru.galnelio.core_utils.view.ktx.dpToPxInt
import ru.galnelio.feature_storage_preferences_impl.enums.SharedPreferencesEnumBeta
import ru.galnelio.osnova.databinding.FragmentPreferencesBinding
import ru.galnelio.osnova.mvvm.model.DevModel
import ru.galnelio.osnova.view.widget.preference.PreferenceBlock
import ru.galnelio.osnova.view.widget.preference.PreferenceItem
import ru.galnelio.osnova.view.widget.preference.PreferenceItemDivider
import ru.galnelio.osnova.view.widget.preference.PreferenceItemGo
import ru.galnelio.osnova.view.widget.preference.PreferenceItemHeader
import ru.galnelio.osnova.view.widget.preference.PreferenceItemSpace
import ru.galnelio.osnova.view.widget.preference.PreferenceViewInfo

/**
 * Developer settings screen. All rows are built in code into a single PreferenceBlock, and most
 * row actions are ValsaRixClickHandler instances told apart by an integer code.
 */
@AndroidEntryPoint(OsnovaPreferencesFragment::class)
class PreferencesDevFragment : Hilt_PreferencesDevFragment() {

    companion object

    @Inject
    lateinit var flavorConfiguration: FlavorConfiguration

    @Inject
    lateinit var gson: Gson

    /**
     * Read only by populatePreferences, where it decides whether the update row gets a non-null
     * PreferenceViewInfo.
     */
    private var updateAvailable = false

    var appUpdateManager: AppUpdateManager? = null
    /**
     * Both are assigned in onCreate; the task is where the success listener that sets
     * updateAvailable is attached.
     */
    var appUpdateTask: Task<AppUpdateInfo>? = null

    /**
     * Scoped to this fragment; it supplies responseInfo, snackbarList, showSnackbarMessage and the
     * gson instance used for topic parsing below.
     */
    val viewModel by viewModels<DevModel>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        title = resources.getString(R.string.settings_dev)

        // The factory needs a Context, so this must run after the fragment is attached;
        // requireContext throws otherwise.
        appUpdateManager = AppUpdateManagerFactory.create(requireContext())
        // appUpdateInfo starts the request and returns a Play Services Task, so the result arrives
        // later through the listener below.
        appUpdateTask = appUpdateManager?.appUpdateInfo
        // This listener runs asynchronously and only on success. Until it fires, or if the request
        // fails, updateAvailable stays false. The list is built in onResume, and a result that
        // arrives while the screen is resumed rebuilds it.
        appUpdateTask?.addOnSuccessListener {
            // True only when Play reports an available update and also allows the IMMEDIATE flow;
            // for example, an available update that allows only FLEXIBLE leaves this false and the
            // update row stays hidden.
            updateAvailable =
                it.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE && it.isUpdateTypeAllowed(
                    AppUpdateType.IMMEDIATE
                )
            // When the fragment is not resumed the rebuild is skipped, because the next onResume
            // rebuilds anyway. The binding check keeps the binding!! in populatePreferences from
            // failing after onDestroyView.
            if (isResumed && binding != null) {
                populatePreferences()
            }
        }
    }

    override fun onDestroyView() {
        // Cleared before super so that the update listener's null check sees the view as gone from
        // this point on.
        binding = null
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Each resume rebuilds from scratch, so it uses the current updateAvailable, including a
        // result that arrived while the fragment was paused.
        populatePreferences()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // bind attaches to the view that was already inflated rather than inflating a new one.
        binding = FragmentPreferencesBinding.bind(view)

        binding?.toolbar?.setOnClickListener {
            // Any tap on the toolbar pops this destination off the navigation back stack.
            findNavController().popBackStack()
        }

        viewLifecycleOwner.lifecycleScope.launch {
            // Both collectors are cancelled when the view drops below STARTED and relaunched when
            // it returns, so no dialog or snackbar appears while the view is stopped. Because the
            // scope belongs to viewLifecycleOwner, it ends with the view.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    // A null value is treated as an error: a snackbar message goes to the view
                    // model and collection continues with the next value.
                    viewModel.responseInfo.collect { firebaseInfo ->
                        if (firebaseInfo == null) {
                            viewModel.showSnackbarMessage(
                                "\u041e\u0448\u0438\u0431\u043a\u0430 \u0437\u0430\u043f\u0440\u043e\u0441\u0430 \u043a \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438 Firebase",
                                false
                            )
                            // Ends only the handling of this value; the collection keeps running.
                            return@collect
                        }

                        // If getRel() is null, topics is null and the parse-error branch runs.
                        // Otherwise the keys of the object under "topics" become the list; for
                        // example, {"topics":{"news":{},"sport":{}}} gives [news, sport].
                        val topics = firebaseInfo.getRel()?.let { rel ->
                            try {
                                viewModel.gson.fromJson(rel, JsonObject::class.java)
                                    .get("topics")
                                    .asJsonObject
                                    .entrySet()
                                    .map { entry -> entry.key }
                            } catch (e: Throwable) {
                                // Every parse failure becomes null: malformed JSON, a missing
                                // "topics" member (get returns null, so asJsonObject throws), or a
                                // "topics" value that is not an object.
                                null
                            }
                        }

                        // An empty topics object still opens the dialog, with no items in it.
                        if (topics != null) {
                            // The items are passed with a null click listener, so the dialog only
                            // lists the topic names.
                            MaterialAlertDialogBuilder(requireContext(), R.style.osnova_theme_MaterialDialog)
                                .setTitle("\u041f\u0440\u043e\u0441\u043b\u0443\u0448\u0438\u0432\u0430\u0435\u043c\u044b\u0435 \u0442\u043e\u043f\u0438\u043a\u0438 Firebase")
                                .setItems(topics.toTypedArray(), null)
                                .show()
                        } else {
                            // Reached when rel is null or parsing failed.
                            viewModel.showSnackbarMessage(
                                "\u041e\u0448\u0438\u0431\u043a\u0430 \u043f\u0430\u0440\u0441\u0438\u043d\u0433\u0430 \u0438\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0438\u0438 Firebase",
                                false
                            )
                        }
                    }
                }

                launch {
                    // Each emitted text is shown through showSnackbarWithDefaultDuration, with
                    // R.id.bottomNavigation passed along with it.
                    viewModel.snackbarList.collect { text ->
                        showSnackbarWithDefaultDuration(
                            text,
                            R.id.bottomNavigation
                        )
                    }
                }
            }
        }
    }

    /**
     * Called from onResume and from the update listener, both on the main thread. It needs a live
     * binding and replaces everything in preferencesList with one newly built block.
     */
    private fun populatePreferences() {
        val c = requireContext()

        // A new block is created on every call, so no rows carry over from an earlier build.
        val block = PreferenceBlock(c, null)
        block.preferenceItems = ArrayList()
        val params = LinearLayoutCompat.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Only vertical margins are set; the block spans the full width with no side margins.
        params.setMargins(0, 12.dpToPxInt(c), 0, 3.dpToPxInt(c))
        block.orientation = LinearLayoutCompat.VERTICAL
        block.layoutParams = params
        if (block.childCount != 0) {
            block.removeAllViews()
        }
        // The builder's shared instance is pointed at this new block, and the code after the rows
        // reads that same instance back. It must therefore be set before any rows are added, and
        // nothing else may reassign it during this method.
        PreferenceBlock.PreferenceBlockBuilder.instance = block
        // Rows collect in builder.items in the order they are added, and that order becomes the
        // on-screen order.
        val builder = PreferenceBlock.PreferenceBlockBuilder(preferenceStorage)

        // Headers and PreferenceItemGo rows go straight into builder.items instead of through an
        // add helper.
        builder.items.add(
            PreferenceItemHeader(
                PreferenceViewInfo(
                    title = "\u041d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438"
                )
            )
        )
        // The argument is null unless updateAvailable is true at the moment of this rebuild.
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u0414\u043e\u0441\u0442\u0443\u043f\u043d\u0430 \u043d\u043e\u0432\u0430\u044f \u0432\u0435\u0440\u0441\u0438\u044f",
                summary = "\u0417\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u043e\u0431\u043d\u043e\u0432\u043b\u0435\u043d\u0438\u0435 \u0438\u0437 Google Play",
                onClick = ValsaRixClickHandler(this, 9)
            ).takeIf { updateAvailable }
        )
        // Each ValsaRixClickHandler receives this fragment and an integer code. The codes are not
        // in row order and some numbers are skipped, so a new row needs a code that no other row
        // in this method uses.
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041e\u0442\u043f\u0440\u0430\u0432\u0438\u0442\u044c \u0444\u0430\u0439\u043b \u043b\u043e\u0433\u043e\u0432",
                onClick = ValsaRixClickHandler(this, 1)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u0421\u0431\u0440\u043e\u0441\u0438\u0442\u044c \u0432\u0441\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438",
                summary = "\u0412 \u0442\u043e\u043c \u0447\u0438\u0441\u043b\u0435 \u043d\u0430\u0441\u0442\u0440\u043e\u0439\u043a\u0438 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u0438",
                onClick = ValsaRixClickHandler(this, 5)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u043e\u043d\u043d\u044b\u0435 \u0442\u043e\u043a\u0435\u043d\u044b",
                summary = "\u0418\u0437\u043c\u0435\u043d\u0435\u043d\u0438\u0435 \u0430\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u043e\u043d\u043d\u044b\u0445 \u0442\u043e\u043a\u0435\u043d\u043e\u0432",
                onClick = ValsaRixClickHandler(this, 6)
            )
        )
        // Switch rows take onCheckedChange instead of onClick and name a preference key through
        // SharedPreferencesEnumBeta.
        builder.addSwitch(
            PreferenceViewInfo(
                title = "HTTP Debugger",
                summary = "\u0412\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435/\u0432\u044b\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u0435 HTTP Debugger",
                sharedPreferencesName = SharedPreferencesEnumBeta.ENABLE_HTTP_DEBUGGER.key(),
                onCheckedChange = ValsaRixClickHandler(this, 7)
            )
        )
        builder.addSwitch(
            PreferenceViewInfo(
                title = "HTTP Logging",
                summary = "\u041b\u043e\u0433\u0438\u0440\u043e\u0432\u0430\u043d\u0438\u0435 HTTP \u0437\u0430\u043f\u0440\u043e\u0441\u043e\u0432 \u0432 \u043a\u043e\u043d\u0441\u043e\u043b\u044c. \u0414\u043b\u044f \u0440\u0430\u0437\u0440\u0430\u0431\u043e\u0442\u0447\u0438\u043a\u043e\u0432",
                sharedPreferencesName = SharedPreferencesEnumBeta.ENABLE_HTTP_LOGGING.key(),
                onCheckedChange = ValsaRixClickHandler(this, 8)
            )
        )
        // A navigation-style row added directly to builder.items; codes 10 and 11 tell these two
        // apart.
        builder.items.add(
            PreferenceItemGo(
                PreferenceViewInfo(
                    title = "Magic cube",
                    summary = "\u041e\u043f\u0440\u0435\u0434\u0435\u043b\u0435\u043d\u0438\u0435 \u0441\u043e\u043e\u0442\u043d\u043e\u0448\u0435\u043d\u0438\u044f \u0434\u043b\u044f \u043c\u0430\u043a\u0435\u0442\u043e\u0432 Figma",
                    onClick = ValsaRixClickHandler(this, 10)
                )
            )
        )
        builder.items.add(
            PreferenceItemGo(
                PreferenceViewInfo(
                    title = "ListItem debug",
                    summary = "\u0421\u043f\u0438\u0441\u043e\u043a \u0432\u0441\u0435\u0445 ListItem",
                    onClick = ValsaRixClickHandler(this, 11)
                )
            )
        )
        // This switch and the next one carry only a preference key, with no onCheckedChange
        // handler.
        builder.addSwitch(
            PreferenceViewInfo(
                title = "Wait debugger",
                summary = "\u041f\u0440\u0438 \u0441\u043b\u0435\u0434\u0443\u044e\u0449\u0435\u043c \u0437\u0430\u043f\u0443\u0441\u043a\u0435 \u043e\u0436\u0438\u0434\u0430\u0442\u044c Debugger",
                sharedPreferencesName = SharedPreferencesEnumBeta.WAIT_DEBUGGER.key()
            )
        )
        builder.addSwitch(
            PreferenceViewInfo(
                title = "Debug ExoPlayer",
                summary = "\u041f\u043e\u043a\u0430\u0437\u044b\u0432\u0430\u0442\u044c \u0441\u0442\u0430\u0442\u0443\u0441 \u0437\u0430\u0433\u0440\u0443\u0437\u043a\u0438 \u0432\u0438\u0434\u0435\u043e",
                sharedPreferencesName = SharedPreferencesEnumBeta.EXOPLAYER_DEBUG.key()
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041f\u043e\u043b\u0443\u0447\u0438\u0442\u044c \u0441\u043f\u0438\u0441\u043e\u043a \u043f\u043e\u0434\u043f\u0438\u0441\u0430\u043d\u043d\u044b\u0445 \u0442\u043e\u043f\u0438\u043a\u043e\u0432 Firebase",
                summary = "\u0414\u043b\u044f \u043f\u043e\u043b\u0443\u0447\u0435\u043d\u0438\u044f \u043d\u0443\u0436\u0435\u043d \u0442\u043e\u043a\u0435\u043d (Firebase Console -> app.example -> Settings -> Project Settings -> Cloud Messaging -> ServerKey)",
                onClick = ValsaRixClickHandler(this, 12)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u0412\u044b\u043f\u043e\u043b\u043d\u0438\u0442\u044c \u0437\u0430\u043f\u0440\u043e\u0441 \u043a API v2.0",
                onClick = ValsaRixClickHandler(this, 14)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c \u043b\u043e\u043a\u0430\u043b\u044c\u043d\u0443\u044e \u0431\u0430\u0437\u0443 \u0434\u0430\u043d\u043d\u044b\u0445",
                onClick = ValsaRixClickHandler(this, 16)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u044c \u0432\u044b\u0431\u0440\u0430\u043d\u043d\u044b\u0435 \u0442\u0430\u0431\u043b\u0438\u0446\u044b",
                onClick = ValsaRixClickHandler(this, 17)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "Launch Chucker",
                onClick = ValsaRixClickHandler(this, 18)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "Snackbar",
                onClick = ValsaRixClickHandler(this, 19)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "Firebase Performance (Custom code trace)",
                onClick = ValsaRixClickHandler(this, 20)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "Firebase Performance (Monitor specific method)",
                onClick = ValsaRixClickHandler(this, 21)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "Dynamic colors test",
                onClick = ValsaRixClickHandler(this, 22)
            )
        )
        // All rows share one block, so a header starts a section only by its position in the list.
        builder.items.add(
            PreferenceItemHeader(
                PreferenceViewInfo(
                    title = "Screens to be used"
                )
            )
        )
        // This row uses OpenSubsiteRulesListener rather than a coded ValsaRixClickHandler.
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041f\u0440\u0430\u0432\u0438\u043b\u0430 \u043f\u043e\u0434\u0441\u0430\u0439\u0442\u0430 \u0421\u0435\u0440\u0432\u0438\u0441",
                onClick = OpenSubsiteRulesListener(this)
            )
        )
        // The rows from here to the end use codes 0, 2, 3 and 4.
        builder.items.add(
            PreferenceItemHeader(
                PreferenceViewInfo(
                    title = "\u041f\u0440\u043e\u0432\u0435\u0440\u043a\u0430 \u0441\u043a\u043e\u0440\u043e\u0441\u0442\u0438 \u0437\u0430\u043f\u0440\u043e\u0441\u043e\u0432"
                )
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041f\u043e\u0434\u043f\u0438\u0441\u0447\u0438\u043a\u0438",
                onClick = ValsaRixClickHandler(this, 0)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041f\u043e\u0434\u043f\u0438\u0441\u043a\u0438",
                onClick = ValsaRixClickHandler(this, 2)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u0414\u0430\u043d\u043d\u044b\u0435 \u043e \u043f\u043e\u0441\u0442\u0435",
                onClick = ValsaRixClickHandler(this, 3)
            )
        )
        builder.addClickable(
            PreferenceViewInfo(
                title = "\u041a\u043e\u043c\u043c\u0435\u043d\u0442\u044b \u043f\u043e\u0434 \u043f\u043e\u0441\u0442\u043e\u043c",
                onClick = ValsaRixClickHandler(this, 4)
            )
        )

        // Reads back the instance set before the rows were added; when it is non-null, its items
        // are replaced by the collected rows plus dividers.
        PreferenceBlock.PreferenceBlockBuilder.instance?.let { currentBlock ->
            val items = ArrayList<PreferenceItem<*>>()
            // For items [Header, A, B] where A and B want dividers, the header gets none, A gets
            // one and B is last, which gives [Header, A, Divider, B].
            builder.items.forEachIndexed { index, item ->
                items.add(item)
                // A divider follows every item that wants one, except the last item and headers, spaces and dividers
                if (index != builder.items.size - 1 && item.isBottomDividerEnabled && item !is PreferenceItemHeader &&
                    item !is PreferenceItemSpace && item !is PreferenceItemDivider
                ) {
                    // Each divider gets its own empty PreferenceViewInfo.
                    items.add(PreferenceItemDivider(PreferenceViewInfo()))
                }
            }
            currentBlock.preferenceItems = items
        }

        val blocks = arrayOf(PreferenceBlock.PreferenceBlockBuilder.instance as PreferenceBlock)

        // preferenceBlocks always ends up as a one-element list holding this build's block.
        preferenceBlocks = blocks.filterNotNull().toList()

        // Old views are removed first, so repeated calls from onResume and the update listener
        // replace the list instead of stacking a second block.
        binding!!.preferencesList.removeAllViews()
        for (preferenceBlock in preferenceBlocks) {
            binding!!.preferencesList.addView(preferenceBlock)
        }
    }
}
