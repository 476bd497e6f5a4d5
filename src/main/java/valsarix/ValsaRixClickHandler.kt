/*
 * Runs numbered developer-screen actions against PreferencesDevFragment and its view model. A
 * caller builds ValsaRixClickHandler with the fragment and an actionId, then uses it as an (Any?)
 * -> Any function, and invoke runs the single branch for that id. Most branches call one
 * view-model method, start an activity, or build a dialog whose buttons and dismissal go to
 * separate listener objects that are given the same fragment. Action 10 creates a second handler
 * with id 15 as the close-icon callback, and both handlers show or hide the same view through the
 * fragment's binding.
 */
package valsarix

import android.content.Context
import android.content.Intent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.chuckerteam.chucker.api.Chucker
import com.google.android.material.button.MaterialButton
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateOptions
import com.google.android.play.core.install.model.AppUpdateType
import com.google.android.play.core.install.model.UpdateAvailability
import com.google.firebase.perf.FirebasePerformance
import com.google.firebase.perf.metrics.Trace
import java.io.BufferedReader
import java.io.File
import java.io.FileOutputStream
import java.io.InputStreamReader
import ru.artrobot.siliconrus.R
import ru.galnelio.osnova.debugScreens.ListItemDebugActivity
import ru.galnelio.osnova.ktx.setDebouncedClickListener
import ru.galnelio.osnova.util.FileLogging
import ru.galnelio.osnova.view.fragment.PreferencesDevFragment
import dialoglisteners.DialogClickListener
import dialogs.DialogActionListener
import timber.log.Timber

/**
 * Dispatches one developer-screen action by actionId. Casting argument throws ClassCastException when
 * the caller passes a different type than that action expects; any actionId not listed falls
 * through to the else branch.
 */
class ValsaRixClickHandler(val fragment: PreferencesDevFragment, val actionId: Int) :
    (Any?) -> Any {

    /**
     * Returns Unit for every actionId except 7 and 8, which return false. A failed cast, or an
     * exception thrown outside a branch's own try block, propagates to the caller.
     */
    override fun invoke(argument: Any?): Any {
        when (actionId) {
            // Actions 0, 2, 3 and 4 call a view-model method with no arguments. The argument
            // matters only through the cast.
            0 -> {
                val view = argument as View
                fragment.viewModel.podpis4iki()
            }
            1 -> {
                val view = argument as View

                val context = fragment.requireContext()
                try {
                    // The -d flag makes logcat dump its current buffer and exit, so readText
                    // returns once the process closes its output.
                    val process = Runtime.getRuntime().exec("logcat -d")
                    val bufferedReader = BufferedReader(InputStreamReader(process.inputStream))

                    val log = bufferedReader.use { it.readText() }
                    val fileName = FileLogging.getTodayDate()

                    // The log goes to <cacheDir>/AppLogs/<today>.html. This same path is built
                    // again below for sharing, so the two must stay identical.
                    val filePath: String = (context.cacheDir
                        .toString() + File.separator).toString() + "AppLogs"
                    val logDirectory = File(filePath)
                    if (!logDirectory.exists()) logDirectory.mkdirs()

                    val fileNameL: String = "$fileName.html"

                    val file = File(logDirectory, fileNameL)

                    // Builds the same directory path as filePath, so the cleanup below runs on the
                    // folder that today's file is written into.
                    var oldLogFile =
                        ((context.cacheDir.toString() + File.separator).toString() + "AppLogs")

                    var oldLogDir = File(oldLogFile)
                    if (!oldLogDir.exists()) oldLogDir.mkdirs()

                    // Keep only today's log file
                    val oldList = oldLogDir.listFiles()
                    oldList?.let {
                        for (i in oldList.indices) {
                            val fileI = oldList.get(i)


                            // Deletes any plain file whose name differs from today's name,
                            // including files from earlier days and names with other extensions.
                            // Subdirectories are left alone.
                            if (!fileI.isDirectory && fileI.name != "${FileLogging.getTodayDate()}.html") {
                                fileI.delete()
                            }
                        }
                    }



                    file.createNewFile()

                    if (file.exists()) {
                        // Opens the file in append mode. A second export on the same day adds the
                        // new dump after the earlier one instead of replacing it.
                        val fos = FileOutputStream(file, true)
                        fos.use { it.write(log.toByteArray()) }
                    }

                } catch (e: Exception) {
                    Timber.e(e)
                }

                // Builds the path again outside the try block. If writing failed but a file from
                // an earlier export today exists, that file is still shared. If no file exists,
                // nothing happens and no message is shown.
                val fileName = FileLogging.getTodayDate()
                val filePath: String = (context.cacheDir
                    .toString() + File.separator).toString() + "AppLogs"
                val logPath: String = "${filePath}${
                    File.separator
                }${fileName}.html"
                val logDirectory = File(logPath)
                if (logDirectory.exists()) {
                    // getUriForFile throws IllegalArgumentException when the provider with this
                    // authority is not configured for the cache AppLogs folder. The call is not
                    // covered by the catch above.
                    val logFile = FileProvider.getUriForFile(
                        fragment.requireContext(),
                        "ru.artrobot.siliconrus.provider",
                        logDirectory
                    )


                    val shareIntent = Intent(Intent.ACTION_SEND)
                    shareIntent.type = "text/*"
                    // Without this read grant, the app chosen in the chooser could not open the
                    // content URI.
                    shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    shareIntent.putExtra(Intent.EXTRA_STREAM, logFile)

                    fragment.requireActivity().startActivity(
                        Intent.createChooser(
                            shareIntent,
                            "Отправить файл"
                        )
                    )
                }
            }
            2 -> {
                val view = argument as View
                fragment.viewModel.podpiski()
            }
            3 -> {
                val view = argument as View
                fragment.viewModel.dannieOPoste()
            }
            4 -> {
                val view = argument as View
                fragment.viewModel.kommentPodPostom()
            }
            5 -> {
                val view = argument as View
                // Commits the fragment's preference storage and then reports success. No result of
                // the commit is checked before the snackbar appears.
                fragment.preferenceStorage.commitChanges()
                fragment.viewModel.showSnackbarMessage("Настройки успешно сброшены", false)
            }
            6 -> {
                val view = argument as View

                val dialogLayout: View = View.inflate(fragment.requireContext(), R.layout.dialog_auth_token, null)

                dialogLayout.findViewById<TextInputLayout>(R.id.deviceTokenTextInputLayout).let { editText ->
                    editText.hint = "X-Device-Token"
                }

                dialogLayout.findViewById<TextInputLayout>(R.id.refreshTokenTextInputLayout).apply {
                    hint = "X-Refresh-Token"
                }

                val deviceTokenEditText: TextInputEditText = dialogLayout.findViewById(R.id.deviceTokenEditText)
                val refreshTokenEditText: TextInputEditText = dialogLayout.findViewById(R.id.refreshTokenEditText)
                // Prefills the two fields from currentLanguage and city. Whatever they hold when
                // the positive button is pressed is passed to AuthTokenDialogListener.
                deviceTokenEditText.setText(fragment.viewModel.preferenceStorage.currentLanguage)
                refreshTokenEditText.setText(fragment.viewModel.preferenceStorage.city)

                val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.osnova_theme_MaterialDialog
                )
                    .setTitle("Авторизационные токены")
                    .setView(dialogLayout)
                    .setOnDismissListener(DialogCloseListener(fragment, 2))
                    .setPositiveButton("изменить", AuthTokenDialogListener(
                    fragment,
                    deviceTokenEditText,
                    refreshTokenEditText
                ))
                    .setNegativeButton("отмена", null)
                builder.create().show()
            }
            7 -> {
                // The Boolean value is only type-checked and never read. Both actions 7 and 8 show
                // the same restart snackbar and return false.
                argument as Boolean
                fragment.viewModel.showSnackbarMessage("Требуется перезагрузка приложения", true)
                return false
            }
            8 -> {
                argument as Boolean
                fragment.viewModel.showSnackbarMessage("Требуется перезагрузка приложения", true)
                return false
            }
            9 -> {
                val view = argument as View
                try {
                    // Reading result throws if the task has not completed successfully. The catch
                    // only logs the error, so the button then does nothing.
                    val appUpdateInfo = fragment.appUpdateTask?.result
                    if (appUpdateInfo != null) {
                        fragment.appUpdateManager?.startUpdateFlow(
                            appUpdateInfo, fragment.requireActivity(),
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE)
                        )
                    }
                } catch (throwable: Exception) {
                    Timber.e(throwable)
                }
            }
            10 -> {
                val view = argument as View

                fragment.binding!!.magicCubeView.visibility = View.VISIBLE
                // The unchecked cast to (View) -> Unit succeeds at runtime because function types
                // are erased. A tap on the close icon then runs action 15, which hides the cube
                // view again.
                fragment.binding!!.closeCubeIcon.setDebouncedClickListener(
                    ValsaRixClickHandler(fragment, 15) as (View) -> Unit
                )
            }
            11 -> {
                argument as View
                val fl = Intent(
                    fragment.requireActivity(),
                    ListItemDebugActivity::class.java
                )
                fragment.startActivity(fl)
            }
            12 -> {
                argument as View
                // Anyone not logged in gets only a snackbar. The ServerKey dialog is built only in
                // the else branch.
                if (!fragment.viewModel.isLoggedIn) {
                    fragment.viewModel.showSnackbarMessage("Пожалуйста, авторизуйтесь", false)
                } else {
                    val deleteDialog: AlertDialog
                    val dialogLayout: View = View.inflate(fragment.requireContext(), R.layout.dialog_serverkey_token, null)

                    dialogLayout.findViewById<TextInputLayout>(R.id.tokenTextInputLayout).apply {
                        hint = "ServerKey Token"
                    }

                    val editText: TextInputEditText = dialogLayout.findViewById(R.id.tokenEditText)
                    val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
                        fragment.requireContext(),
                        R.style.osnova_theme_MaterialDialog)
                        .setTitle("ServerKey Token")
                        .setView(dialogLayout)
                        .setOnDismissListener(DialogCloseListener(fragment, 1))
                        .setPositiveButton("получить", DialogActionListener(editText, fragment, 1))
                        .setNegativeButton("отмена", null)
                    deleteDialog = builder.create()
                    deleteDialog.show()
                }
            }
            13 -> {
                // This is the only branch that expects an AppUpdateInfo instead of a View.
                val appUpdateInfo = argument as AppUpdateInfo
                // Both checks must pass before the immediate update flow starts. Otherwise the
                // callback does nothing.
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE) {
                    if (appUpdateInfo.isUpdateTypeAllowed(AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))) {
                        fragment.appUpdateManager?.startUpdateFlow(appUpdateInfo, fragment.requireActivity(),
                            AppUpdateOptions.defaultOptions(AppUpdateType.IMMEDIATE))
                    }
                }
            }
            14 -> {
                val view = argument as View


                val dialogLayout: View = View.inflate(fragment.requireContext(), R.layout.dialog_api_query, null)
                dialogLayout.findViewById<TextInputLayout>(R.id.textInputLayout).also { editText ->
                    fragment.flavorConfiguration
                    editText.hint = "https://api.site.example/v2.11/"
                }


                val queryEditText: TextInputEditText = dialogLayout.findViewById(R.id.queryEditText)
                dialogLayout.findViewById<MaterialButton>(R.id.buttonGet).apply {
                    // GET and POST share one QueryButtonListener class and the same edit text.
                    // They differ only by the ids 0 and 1.
                    setOnClickListener(QueryButtonListener(fragment, queryEditText, 0))
                }
                dialogLayout.findViewById<MaterialButton>(R.id.buttonPost).apply {
                    setOnClickListener(QueryButtonListener(fragment, queryEditText, 1))
                }

                val deleteDialog: AlertDialog
                val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.osnova_theme_MaterialDialog)
                    .setTitle(R.string.app_name)
                    .setView(dialogLayout)
                    .setOnDismissListener(DialogCloseListener(fragment, 0))
                deleteDialog = builder.create()
                deleteDialog.show()
                // The field is focused first so that the delayed showSoftInput call targets it.
                // showSoftInput acts only on a view that has focus.
                queryEditText.requestFocus()

                // Show the keyboard once the dialog is laid out
                fragment.binding!!.root.postDelayed({
                    val inputMethodManager =
                        queryEditText.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.showSoftInput(queryEditText, InputMethodManager.SHOW_IMPLICIT)
                }, 150)
            }
            15 -> {
                argument as View
                // Reverses action 10. Only the visibility changes; the close-icon listener stays
                // attached.
                fragment.binding!!.magicCubeView.visibility = View.GONE
            }
            16 -> {
                val view = argument as View
                // Shows the snackbar right after dropAppDatabase returns. Any work that call
                // finishes later is not waited for.
                fragment.viewModel.dropAppDatabase()
                fragment.viewModel.showSnackbarMessage("База данных очищена", false)
            }
            17 -> {
                argument as View
                val builder: MaterialAlertDialogBuilder = MaterialAlertDialogBuilder(
                    fragment.requireContext(),
                    R.style.osnova_theme_MaterialDialog)
                    .setTitle(R.string.app_name)
                // booleans supplies the labels and bools the initial checked state, matched by
                // position. The two arrays must have the same length for the multi-choice list.
                val tableNames = fragment.viewModel.booleans as Array<CharSequence>
                val tableSelected = fragment.viewModel.bools
                // TableChoiceListener receives each check toggle, and DialogClickListener with id
                // 2 handles the Clear button.
                val choiceListener = TableChoiceListener(fragment)
                // Multi-choice list of tables
                builder.setMultiChoiceItems(tableNames, tableSelected, choiceListener)
                    .setPositiveButton("Очистить", DialogClickListener(fragment, 2))
                    .show()
            }
            18 -> {
                val view = argument as View
                fragment.requireActivity().startActivity(Chucker.getLaunchIntent(fragment.requireContext()))
            }
            19 -> {
                argument as View
                fragment.viewModel.showSnackbars()
            }

            20 -> {
                argument as View
                val model = fragment.viewModel
                model.traceGettingPlusDataTime()
            }

            21 -> {
                argument as View


                // The trace measures only the time until testFunctionToTrace returns. Anything
                // that call finishes asynchronously falls outside the measured span.
                val trace: Trace = FirebasePerformance.startTrace("get_plus_function_trace")

                val model = fragment.viewModel
                model.testFunctionToTrace()
                trace.stop()
            }

            else -> {
                // Any actionId not listed above, including negative ids, flashes dynamic colors
                // and shows a snackbar saying an app restart is needed to turn this off.
                argument as View
                fragment.viewModel.dynamicColorsFlashing()
                fragment.viewModel.showSnackbarMessage("To disable, reboot the app", false)
            }
        }
        return Unit
    }
}
