/*
 * Implements one callback class whose behaviour is picked by an integer kind, so a single
 * Function1 type can serve Compose navigation, text input, animation, permission, lifecycle,
 * LiveData and view-binding code. Each instance carries two captured values, first and second, and
 * invoke casts them, together with its one argument, to the types that kind expects. The kind is
 * fixed at construction and nothing else is mutated on the instance, so all state that changes
 * lives in the objects it captures. A kind whose captured values or argument have other runtime
 * types fails with a ClassCastException inside invoke.
 */
package app.ui.lambdas

import android.view.View
import android.webkit.WebView
import android.widget.TextView

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.collection.MutableScatterSet
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.foundation.lazy.grid.LazyGridScope
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.text.input.internal.CoreTextFieldSemanticsModifierNode
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ControlledComposition
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Recomposer
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.composableLambdaInstance
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.CommitTextCommand
import androidx.compose.ui.text.input.FinishComposingTextCommand
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MediatorLiveData
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.NavOptions
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavType
import androidx.navigation.Navigator
import androidx.navigation.compose.ComposeNavigator
import androidx.navigation.compose.composable
import androidx.navigation.navArgument
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.accompanist.permissions.MutableMultiplePermissionsState

import java.util.concurrent.CancellationException

import editortools.EditorToolsAction
import lazygrid.GridKeyLambda
import mention.MentionModel
import app.payment.callbacks.PaymentInfoClickListener

import ru.artrobot.siliconrus.R
import ru.galnelio.core_utils.navGraph.composableScreen
import ru.galnelio.feature_achievements.model.AchievementListScreenState
import ru.galnelio.feature_editor_ui.mvvm.EditorFragment
import ru.galnelio.feature_editor_ui.mvvm.EditorRouteContent
import ru.galnelio.feature_editor_ui.mvvm.EditorViewModel
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonViewModel
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.EditQuizViewModel
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizButtonsState
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizScreenParam
import ru.galnelio.feature_editor_ui.mvvm.editQuiz.model.EditQuizScreenResult
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState
import ru.galnelio.feature_reaction.model.ReactionCallbacks
import ru.galnelio.libs_velroVio.databinding.FragmentPaymentInfoBinding
import ru.galnelio.libs_velrovio.models.PaymentInfoData
import ru.galnelio.libs_velrovio.models.RatingComponent
import ru.galnelio.libs_velrovio.network.models.PaymentPageData
import ru.galnelio.libs_velrovio.ui.activities.tips.adapters.ComponentsAdapter
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentInfoFragment
import ru.galnelio.libs_velrovio.ui.decorators.LinearHorizontalDecorator
import ru.galnelio.osnova.db.pojo.MessengerChannelPOJO
import ru.galnelio.osnova.mvvm.fragment.reposts.RepostsFragment
import ru.galnelio.osnova.mvvm.model.MessengerChatModel
import ru.galnelio.osnova.mvvm.model.entry.Menu

/**
 * The kind selects a branch of invoke; any value not handled by a numbered branch, negative ones
 * included, falls to the last branch, which expects a Transition and one of its animation states.
 */
class ComposeCallbackLambda(
    val kind: Int,
    val first: Any?,
    val second: Any?,
) : Function1<Any?, Any?> {

    /**
     * Builds a kind 16 callback; note that the owner goes into first and the controller into
     * second, which is the order the kind 16 branch casts them back in.
     */
    constructor(navController: NavHostController, lifecycleOwner: LifecycleOwner) :
        this(16, lifecycleOwner, navController)

/**
 * Returns Unit for most kinds; kind 10 returns a back stack entry or null, kind 14 a Boolean, and
 * the disposable-effect kinds the result of onDispose.
 */
override fun invoke(p1: Any?): Any? {
    // The when is the whole body, so each branch's last expression is the value returned to the
    // caller.
    return when (kind) {
0 -> {
        // Navigation graph of the editor screen.
        val this_ = this.first as EditorFragment
        // The same controller is handed to every route's content lambda, so all screens in this
        // graph navigate through one back stack.
        val navController = this.second as NavHostController
        val self = p1 as NavGraphBuilder

        val editorArguments = listOf(
            navArgument("selectedTopicId") {
                type = NavType.LongType
                // Each default is read from requireData() while the graph is being built, so it is
                // fixed at that moment and is not re-read if the fragment's data later changes.
                defaultValue = this_.requireData().selectedTopicId
            },
            navArgument("postId") {
                type = NavType.LongType
                defaultValue = this_.requireData().postId
            },
            navArgument("repostOriginalPostId") {
                type = NavType.LongType
                defaultValue = this_.requireData().repostOriginalPostId
            },
        )
        // The placeholders in the route must match the three argument names declared above; a
        // route without a matching argument entry would not get a typed Long default.
        self.composable(
            route = "editor/{postId}/{selectedTopicId}/{repostOriginalPostId}",
            arguments = editorArguments,
            content = composableLambdaInstance(81142885, true, NavContentLambda(this_, navController))
                as @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit,
        )
        // The selectedTopicId argument here declares no default, unlike the editor route, so
        // navigation to this route has to fill the placeholder itself.
        self.composableScreen(
            route = "topic_chooser/{selectedTopicId}",
            arguments = listOf(navArgument("selectedTopicId") { type = NavType.LongType }),
            content = composableLambdaInstance(-595802889, true, NavContentLambda(navController, 1)),
        )
        // These three routes take no arguments; they differ only in the integer given to
        // EditorRouteContent.
        self.composableScreen(
            route = "edit_quiz",
            content = composableLambdaInstance(1274538734, true, EditorRouteContent(navController, 0)),
        )
        self.composableScreen(
            route = "edit_person",
            content = composableLambdaInstance(815903215, true, EditorRouteContent(navController, 1)),
        )
        self.composableScreen(
            route = "edit_button",
            content = composableLambdaInstance(357267696, true, EditorRouteContent(navController, 2)),
        )

        // The builder is changed in place, so the branch returns only Unit.
        Unit
    }
1 -> {
        val viewModel = first as EditorViewModel
        val dialogVisible = second as MutableState<Boolean>
        val link = p1 as String

        // The delegate is passed both as the target of update and as a field of the action it
        // receives.
        val editorToolsDelegate = viewModel.editorToolsDelegate
        editorToolsDelegate.update(EditorToolsAction(3, link, editorToolsDelegate))
        // The dialog is closed only after the action has been handed to the delegate.
        dialogVisible.value = false

        Unit
    }
2 -> {
        val mode = this.first as EditorState.Edit.Mode
        val this_ = this.second as EditorBlockCallbacks

        // Any other mode leaves the context menu as it is; only a switch to NONE dismisses it.
        if (mode == EditorState.Edit.Mode.NONE) {
            this_.onContextMenuDismiss()
        }

        Unit
    }
3 -> {
        // Click handler for a [Menu] item used by the reposts screen.
        val this_ = this.first as RepostsFragment
        val item = this.second as Menu
        // The integer argument is an event key; the id is converted with toInt() before it reaches
        // the view model.
        val eventKey = p1 as Int

        // Keys other than the five listed fall through the when without doing anything.
        when (eventKey) {
            101 -> this_.viewModel.onPostComplaintClicked(item.id.toInt())
            103 -> this_.viewModel.onPostReportClicked(item.id.toInt())
            104 -> this_.viewModel.onSelectClicked(item.id.toInt())
            105 -> this_.viewModel.onPostShareClicked(item.id.toInt())
            106 -> this_.viewModel.onPostDeleteClicked(item.id.toInt())
        }
        Unit
    }
4 -> {
        // Write observer of a snapshot applied to a composition.
        val this_ = this.first as ControlledComposition
        // The set is optional: with null, only the composition records the write and no set
        // collects it.
        val changedScopes = this.second as MutableScatterSet<Any>?
        val value = p1 as Any

        // Each written object is recorded on the composition first and then, when a set was
        // supplied, added to it as well.
        this_.recordWriteOf(value)
        changedScopes?.add(value)

        Unit
    }
5 -> {
        val this_ = this.first as Recomposer
        val throwable = this.second as Throwable?
        val runnerJobCause = p1 as Throwable?

        synchronized(this_.stateLock) {
            // With a null throwable the close cause becomes null and the runner's cause is
            // dropped; otherwise a runner cause is attached as suppressed unless it is a
            // cancellation.
            this_.closeCause = throwable?.apply {
                runnerJobCause?.takeIf { it !is CancellationException }?.let { addSuppressed(it) }
            }
            // The state is set to ShutDown whether or not there was a cause.
            this_._state.value = Recomposer.State.ShutDown
        }
        Unit
    }
6 -> {
        val source = this.first as MediatorLiveData<Any?>
        // The shared flag is a mutable boolean holder, so every call through this callback sees a
        // change made by an earlier call.
        val isInitialized = this.second as kotlin.jvm.internal.Ref.BooleanRef

        val p1 = p1

        // Deliver the updated value only if it's different.
        val value = source.value
        // While the flag is true, the first value is passed on whatever it is, even null; after
        // that a value passes only if it differs from the current one, with null and non-null
        // counted as different, so a repeat of the same value is dropped.
        if (isInitialized.element || value == null && p1 != null || value != null && value != p1) {
            // The flag is cleared on every delivery, so from then on only changed values get
            // through.
            isInitialized.element = false
            source.value = p1
        }

        Unit
    }
7 -> {
        val source = this.first as MediatorLiveData<Any?>
        val callback = this.second as Function1<Any?, Any?>
        val it = p1

        // Whatever the callback returns, null included, becomes the new value of the mediator; it
        // is called once per source change.
        source.value = callback.invoke(it)

        Unit
    }
8 -> {
        val viewModel = first as EditPersonViewModel
        val dialogVisible = second as MutableState<Boolean>
        val link = p1 as String

        // The colour is looked up at the moment the mention is chosen and passed with the link
        // into the model.
        val color = viewModel.resourceProvider.getColor(R.color.osnova_theme_skins_TextActive)
        viewModel.onMentionAutocompleted(MentionModel(link, color, 0))
        // As in the editor link dialog, the dialog is closed right after the view model has been
        // told.
        dialogVisible.value = false

        Unit
    }
9 -> {
        val destination = first as NavDestination
        val this_ = second as NavController
        val builder = p1 as NavOptionsBuilder

        // Setting enter and exit to zero turns off the transition animations for this navigation.
        builder.anim {
            enter = 0
            exit = 0
        }
        if (destination is NavGraph) {
            // The deep link leads into another graph than the current one.
            val changingGraphs = destination.hierarchy.none { it == this_.currentDestination?.parent }
            // State is saved only when graphs change and the controller's deepLinkSaveState flag
            // is on; otherwise only the animations are set.
            if (changingGraphs && NavController.deepLinkSaveState) {
                // Popping up to the start destination with saveState keeps the popped screens'
                // state so it can be restored later.
                builder.popUpTo(this_.graph.findStartDestination().id) {
                    saveState = true
                }
            }
        }

        Unit
    }
10 -> {
        val navigator = first as Navigator<NavDestination>
        val navOptions = second as NavOptions?
        val prev = p1 as NavBackStackEntry

        val destination = prev.destination
        // The navigator may return null, the same destination, or another one; these three
        // outcomes pick the return value below.
        val newDestination = navigator.navigate(destination, prev.arguments, navOptions, null)
        when (newDestination) {
            // A null result means nothing was navigated to, and that null is what the caller
            // receives.
            null -> null
            // Navigating to the same destination keeps the existing entry instead of creating
            // another one.
            destination -> prev
            else -> navigator.state.createBackStackEntry(
                newDestination,
                newDestination.addInDefaultArgs(prev.arguments),
            )
        }
    }
11 -> {
        val viewModel = first as EditQuizViewModel
        val textDialogOpened = second as MutableState<Boolean>

        val repository = viewModel.crossScreenRepository
        // The parameter from the repository is cast to EditQuizScreenParam, so another type there
        // throws before either case is checked.
        when (repository.getParam() as EditQuizScreenParam) {
            is EditQuizScreenParam.Create -> { /* Nothing to remove while creating. */ }
            is EditQuizScreenParam.Edit -> {
                // With no quiz or no id nothing is posted and the screen stays where it is, but
                // the dialog below still closes.
                viewModel.quiz?.id?.let {
                    repository.result.value = EditQuizScreenResult.Remove(it)
                    // The result is posted before the navigate-back action, so it is in place
                    // before the screen leaves.
                    viewModel.action.value = EditQuizViewModel.Action.NavigateBack
                }
            }
        }

        // The dialog is closed in every case, whether or not anything was removed.
        textDialogOpened.value = false
        Unit
    }
12 -> {
        val callback = first as Function2<Any?, Any?, Any?>
        val option = second as EditQuizButtonsState.Option
        val text = p1 as String
        // Only the option's id is forwarded, not the option itself, together with the text.
        callback.invoke(option.id, text)

        Unit
    }
13 -> {
        // Text updater for the title and description of the delete card dialog.
        val title = this.first as TextView
        val description = this.second as TextView
        val selectedCards = p1 as List<*>

        // A list with exactly one card gets the single texts; an empty list and any larger one
        // both get the plural texts.
        if (selectedCards.size == 1) {
            // Set texts when single card is selected.
            title.setText(R.string.dialog_delete_card_title)
            description.setText(R.string.dialog_delete_card_description)
        } else {
            // Set texts when multiple cards are selected.
            title.setText(R.string.dialog_delete_card_multi_title)
            description.setText(R.string.dialog_delete_card_multi_description)
        }

        Unit
    }
14 -> {
        // Inserts text at the cursor; returns whether the text field accepted it.
        val modifierNode = this.first as CoreTextFieldSemanticsModifierNode
        val text = p1 as AnnotatedString

        // Read-only or disabled fields reject the insert and the branch returns false without
        // changing anything.
        if (!modifierNode.readOnly && modifierNode.enabled) {
            val inputSession = modifierNode.state.inputSession
            if (inputSession != null) {
                // Any open composition is finished before the text is committed; a cursor position
                // of 1 in the commit puts the cursor just after the inserted text.
                val ops = listOf(FinishComposingTextCommand(), CommitTextCommand(text, 1))
                val legacyTextFieldState = modifierNode.state
                val editProcessor = legacyTextFieldState.processor
                val onValueChange = legacyTextFieldState.onValueChange
                // The processor applies both commands to its own current value and returns the
                // result.
                val newValue = editProcessor.apply(ops)
                // The input session is told about the new value only while it is open, but the
                // value listener is called in both cases.
                if (inputSession.isOpen) {
                    inputSession.updateState(null, newValue)
                }
                onValueChange.invoke(newValue)
            } else {
                val oldText = modifierNode.value.text
                val selection = modifierNode.value.selection
                val start = selection.start
                val end = selection.end
                // A selection whose end comes before its start is rejected with an exception
                // rather than producing a spliced string.
                if (end < start) {
                    throw IndexOutOfBoundsException("End index (" + end + ") is less than start index (" + start + ").")
                }
                val newText = StringBuilder()
                    .append(oldText, 0, start)
                    .append(text)
                    .append(oldText, end, oldText.length)
                    .toString()

                // The new cursor is the old selection start plus the inserted length, and start
                // equals end, so nothing is selected.
                val newCursorOffset = modifierNode.value.selection.start + text.text.length
                val newSelection = TextRange(newCursorOffset, newCursorOffset)
                modifierNode.state.onValueChange.invoke(TextFieldValue(newText, newSelection))
            }
            true
        } else {
            false
        }
    }
15 -> {
        val visibleEntries = this.first as State<List<NavBackStackEntry>>
        val composeNavigator = this.second as ComposeNavigator
        val scope = p1 as DisposableEffectScope

        // Nothing happens on entry; when the effect leaves composition, every entry visible at
        // that time is reported as having finished its transition.
        scope.onDispose {
            visibleEntries.value.forEach { entry -> composeNavigator.onTransitionComplete(entry) }
        }
    }
16 -> {
        val navController = this.second as NavHostController
        val lifecycleOwner = this.first as LifecycleOwner
        val scope = p1 as DisposableEffectScope

        // The owner is set when the effect enters composition; the dispose block is empty, so
        // leaving composition undoes nothing.
        navController.setLifecycleOwner(lifecycleOwner)

        scope.onDispose { }
    }
17 -> {
        val url = first as String?
        val header = this.second as Pair<String, String>
        val view = p1 as WebView

        // A null url loads nothing; otherwise the one captured header pair is sent with the
        // request as a one-entry map.
        if (url != null) {
            view.loadUrl(url, mapOf(header))
        }

        Unit
    }
18 -> {
        // Fills the payment form with the given [PaymentInfoData].
        val fragment = this.first as PaymentInfoFragment
        val binding = this.second as FragmentPaymentInfoBinding
        val paymentInfoData = p1 as PaymentInfoData

        val paymentPageData = fragment.paymentPageData
        // Without page data the form is left untouched, including the amount.
        if (paymentPageData == null) {
            Unit
        } else {
            val senderData = paymentInfoData.senderData
            // The amount is updated before any field, and only when page data exists.
            fragment.updateAmount(paymentInfoData.amount)

            val fields = paymentPageData.availableFields
            // Show name input field and insert the name if it exists.
            fields[PaymentPageData.AvailableFields.FieldNames.NAME]?.let {
                // A field listed in availableFields is shown only when it is required; a field
                // missing from the map keeps its current visibility and text.
                binding.nameInputLayout.visibility = if (it.isRequired) View.VISIBLE else View.GONE
                // The text is written only when it differs from the sender's value, so a field
                // that already holds that value is not written again.
                if (binding.nameInputLEditText.text?.toString() != senderData?.name) {
                    binding.nameInputLEditText.setText(senderData?.name)
                }
            }
            // Show comment input field and insert the comment if it exists.
            fields[PaymentPageData.AvailableFields.FieldNames.COMMENT]?.let {
                binding.commentEditTextLayout.visibility = if (it.isRequired) View.VISIBLE else View.GONE
                if (binding.commentEditText.text?.toString() != senderData?.comment) {
                    binding.commentEditText.setText(senderData?.comment)
                }
            }
            // Show feedback input field and insert the feedback if it exists.
            fields[PaymentPageData.AvailableFields.FieldNames.FEEDBACK]?.let {
                binding.feedbackEditTextLayout.visibility = if (it.isRequired) View.VISIBLE else View.GONE
                if (binding.feedbackEditText.text?.toString() != senderData?.feedback) {
                    binding.feedbackEditText.setText(senderData?.feedback)
                }
            }

            val ratingValues = paymentInfoData.ratingInfo
            val viewBinding = fragment.getViewBinding()
            val ratingData = fragment.paymentPageData?.rating

            // Fill the rating block if it is enabled.
            if (ratingData != null && ratingData.isEnabled) {
                viewBinding.ratingCards.visibility = View.VISIBLE
                viewBinding.tvRatingLabel.text = fragment.resources.getString(
                    R.string.link_edit_payment_page_do_you_like, ratingData.buttonName,
                )
                // Each rating button gets its own listener; only the integer passed with the
                // fragment tells them apart.
                viewBinding.btnShit.setOnClickListener(PaymentInfoClickListener(fragment, 2))
                viewBinding.btnBad.setOnClickListener(PaymentInfoClickListener(fragment, 3))
                viewBinding.btnNormal.setOnClickListener(PaymentInfoClickListener(fragment, 4))
                viewBinding.btnGood.setOnClickListener(PaymentInfoClickListener(fragment, 5))
                viewBinding.btnVeryGood.setOnClickListener(PaymentInfoClickListener(fragment, 6))
                // Generate the list of components, checking the ones already selected.
                fragment.ratingComponents = ratingData.components.orEmpty().map {
                    RatingComponent(it.id, it.name, it.description).apply {
                        isChecked = if (ratingValues != null) {
                            it.id in ratingValues.componentIds
                        } else {
                            false
                        }
                    }
                }
                // First, hide the components block.
                val componentsBinding = fragment.getViewBinding()
                componentsBinding.ratingComponentsText.visibility = View.GONE
                componentsBinding.rcRatingComponents.visibility = View.GONE
                if (fragment.ratingComponents.isNotEmpty()) {
                    viewBinding.ratingComponentsText.text = ratingData.componentsName
                    viewBinding.rcRatingComponents.apply {
                        layoutManager = LinearLayoutManager(
                            context,
                            RecyclerView.HORIZONTAL,
                            false,
                        )
                        // The spacing decoration is added only when the list has none yet, so
                        // calling this again does not stack the spacing.
                        if (itemDecorationCount == 0) {
                            val outerSpacing = resources.getDimensionPixelSize(R.dimen.components_outer_spacing)
                            val innerSpacing = resources.getDimensionPixelSize(R.dimen.components_inner_spacing)
                            addItemDecoration(LinearHorizontalDecorator(outerSpacing, innerSpacing))
                        }
                        // The adapter is given the same list stored on the fragment, and its
                        // callback calls updateComponents on that fragment.
                        adapter = ComponentsAdapter(
                            fragment.ratingComponents,
                            fragment.getAccentColor(),
                            { fragment.updateComponents() },
                        )
                    }
                }
                // Without rating values the state is set to level 0.
                fragment.updateState(ratingValues?.level ?: 0)
            } else {
                // Hide the rating block.
                viewBinding.ratingCards.visibility = View.GONE
            }

            Unit
        }
    }
19 -> {
        val this_ = this.first as MessengerChatModel
        val chat = this.second as MediatorLiveData<MessengerChannelPOJO>
        val originalChat = p1 as MessengerChannelPOJO?

        if (originalChat != null) {
            // When the chat settings have no last read time, the current clock time is used, so
            // the whole chat counts as read up to now.
            val readTime = originalChat.settings?.lastReadTime ?: System.currentTimeMillis()
            val itemsManager = this_.itemsManager
            itemsManager.lastReadTime = readTime
            // The items manager gets the read time and is refreshed before the chat value is
            // published, so observers of the chat run after the refresh.
            itemsManager.refresh()
            chat.value = originalChat
        }

        Unit
    }
20 -> {
        val state = first as AchievementListScreenState
        val onAchievementClick = second as Function1<Any?, Any?>
        val scope = p1 as LazyGridScope

        // The state is cast to Data, so this branch is only for that state; any other state throws
        // here.
        val achievements = (state as AchievementListScreenState.Data).achievements
        scope.items(
            items = achievements,
            key = GridKeyLambda(25),
        ) { achievement ->
            AchievementListItem(achievement, onAchievementClick)
        }

        Unit
    }
21 -> {
        val state = first as AchievementListScreenState
        val columnScope = second as ColumnScope
        val scope = p1 as LazyGridScope

        // In the loading state, placeholderCount decides how many items the grid shows; each one
        // is drawn by the lambda built from the captured column scope.
        scope.items(
            count = (state as AchievementListScreenState.Loading).placeholderCount,
            key = GridKeyLambda(24),
            itemContent = composableLambdaInstance(-1718297639, true, ColumnContentLambda(columnScope, 2))
                as @Composable LazyGridItemScope.(Int) -> Unit,
        )

        Unit
    }
22 -> {
        val callbacks = first as ReactionCallbacks
        val intensity = second as MutableIntState
        val newRate = p1 as Int

        // Integer.MAX_VALUE is kept aside as the send signal and is never stored as an intensity.
        if (newRate == Integer.MAX_VALUE) {
            callbacks.onSendReaction()
        } else {
            // Selecting the current value again resets it.
            val rate = if (newRate != intensity.intValue) newRate else 0
            callbacks.onChangeDragStart(rate)
            intensity.intValue = rate
        }

        Unit
    }
23 -> {
        val this_ = first as MutableMultiplePermissionsState
        val onResult = second as Function1<Any?, Any?>
        val perms = p1 as Map<String, Boolean?>

        // Only permissions known to this state and having a non-null result have their status
        // refreshed; other keys are skipped.
        for (permission in perms.keys) {
            val permissionState = this_.mutablePermissions.find { it.permission == permission }
            if (permissionState != null && perms[permission] != null) {
                permissionState.status = permissionState.getPermissionStatus()
            }
        }
        // The callback gets the full result map, including keys that were skipped above.
        onResult(perms)
        Unit
    }
24 -> {
        val multiplePermissionsState = first as MutableMultiplePermissionsState
        val launcher = second as ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>
        val scope = p1 as DisposableEffectScope

        // The launcher is attached only while the effect is in composition and is cleared to null
        // on disposal, so it is not kept after the effect leaves composition.
        multiplePermissionsState.launcher = launcher

        scope.onDispose {
            multiplePermissionsState.launcher = null
        }
    }
25 -> {
        val lifecycle = this.first as Lifecycle
        val observer = this.second as LifecycleEventObserver
        val scope = p1 as DisposableEffectScope

        // Add observer to track lifecycle events.
        lifecycle.addObserver(observer)

        // Remove observer when this composable is disposed.
        scope.onDispose { lifecycle.removeObserver(observer) }
    }
26 -> {
        val infiniteTransition = first as InfiniteTransition
        val transition = second as InfiniteTransition.TransitionAnimationState<*, *>
        val scope = p1 as DisposableEffectScope

        infiniteTransition._animations.add(transition)
        // The flag is raised along with the add so the transition takes the new animation into
        // account.
        infiniteTransition.refreshChildNeeded = true

        scope.onDispose {
            // Removal goes through removeAnimation instead of touching the list directly.
            infiniteTransition.removeAnimation(transition)
        }
    }
27 -> {
        val this_ = this.first as Transition<*>
        val child = this.second as Transition<*>
        val scope = p1 as DisposableEffectScope

        // The child is added to the parent's list when the effect enters composition and removed
        // through removeTransition when it leaves.
        this_._transitions.add(child)

        scope.onDispose {
            this_.removeTransition(child)
        }
    }
28 -> {
        val this_ = this.first as Transition<*>
        val deferredAnimation = this.second as Transition<*>.DeferredAnimation<*, *>
        val scope = p1 as DisposableEffectScope

        // Unlike the branches around it, nothing is added on entry; the deferred animation is only
        // removed when the effect is disposed.
        scope.onDispose {
            this_.removeAnimation(deferredAnimation)
        }
    }
else -> {
        val this_ = this.first as Transition<*>
        val transitionAnimationState = this.second as Transition<*>.TransitionAnimationState<*, *>
        val scope = p1 as DisposableEffectScope

        // Mirrors kind 27 for animation states: added directly to the list when the effect enters
        // composition, removed through removeAnimation on disposal.
        this_._animations.add(transitionAnimationState)

        scope.onDispose {
            this_.removeAnimation(transitionAnimationState)
        }
    }
    }
}
}
