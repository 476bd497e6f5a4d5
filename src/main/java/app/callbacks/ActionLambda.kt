/*
 * Packs many unrelated zero-argument callbacks into one class. Each instance holds a target object
 * and a case index, and invoke casts the target to the type that case expects before running that
 * case's work. The index and the target must match, because a mismatch only fails with a
 * ClassCastException when invoke runs, not when the instance is built. Cases either compute and
 * return a value or perform a side effect and return Unit. Any index outside 0..28 falls through
 * to the TextStringSimpleNode case. TextContextMenuLambda builds instances of it and passes them
 * on as plain function values.
 */
package app.callbacks

import android.app.job.JobScheduler
import android.os.Build
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridItemInfo
import androidx.compose.foundation.lazy.staggeredgrid.LazyStaggeredGridState
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuData
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuModifierKt
import androidx.compose.foundation.text.contextmenu.modifier.TextContextMenuToolbarHandlerNode
import androidx.compose.foundation.text.contextmenu.provider.TextContextMenuDataProvider
import androidx.compose.foundation.text.input.internal.CursorAnchorInfoController
import androidx.compose.foundation.text.input.internal.InputMethodManagerImpl
import androidx.compose.foundation.text.input.internal.LegacyTextInputMethodRequest
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierKt
import androidx.compose.foundation.text.input.internal.selection.TextFieldMagnifierNodeImpl28
import androidx.compose.foundation.text.input.internal.selection.TextFieldSelectionState
import androidx.compose.foundation.text.modifiers.SelectionController
import androidx.compose.foundation.text.modifiers.TextAnnotatedStringNode
import androidx.compose.foundation.text.modifiers.TextStringSimpleNode
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.node.DelegatableNodeKt
import androidx.compose.ui.node.DrawModifierNodeKt
import androidx.compose.ui.unit.IntSize
import androidx.lifecycle.CoroutineLiveData
import androidx.lifecycle.SavedStateHandleSupport
import androidx.lifecycle.ViewModelStoreOwner
import androidx.navigation.NavBackStackEntry
import androidx.navigation.navGraphViewModels
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkContinuationImpl
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.background.systemjob.JobSchedulerExtKt
import androidx.work.impl.background.systemjob.SystemJobScheduler
import androidx.work.impl.utils.EnqueueRunnable
import kotlin.collections.CollectionsKt
import kotlin.math.pow
import kotlinx.serialization.descriptors.SerialDescriptor
import kotlinx.serialization.descriptors.SerialDescriptorImpl
import kotlinx.serialization.descriptors.SerialDescriptorsKt
import kotlinx.serialization.descriptors.StructureKind
import kotlinx.serialization.internal.ObjectSerializer
import kotlinx.serialization.internal.PluginGeneratedSerialDescriptorKt
import ru.galnelio.core_utils.view.ktx.getScreenPoint
import ru.galnelio.feature_analytics.AnalyticsEvent
import ru.galnelio.feature_badges.delegate.ktx.ChangeBadgePopupData
import ru.galnelio.feature_editor_ui.mvvm.editPerson.EditPersonViewModel
import ru.galnelio.feature_promo_impl.ui.info.PromoInfoFragment
import ru.galnelio.feature_push_dialog.PushSuggestionType
import ru.galnelio.feature_push_dialog_impl.mvvm.PushSuggestionFragment
import ru.galnelio.libs_velrovio.network.models.PaymentExternalData
import ru.galnelio.libs_velrovio.ui.activities.tips.fragments.PaymentTinkoffAcknowledgeFragment
import ru.galnelio.osnova.ktx.navigateBack
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialog
import ru.galnelio.osnova.mvvm.auth.dialogs.authRequest.AuthRequestDialogViewModel
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialog
import ru.galnelio.osnova.mvvm.auth.dialogs.authSimple.AuthSimpleDialogViewModel
import ru.galnelio.osnova.mvvm.auth.screens.changePassword.ChangePasswordFragment
import ru.galnelio.osnova.mvvm.auth.screens.emailSignIn.EmailSignInFragment
import ru.galnelio.osnova.mvvm.fragment.reposts.RepostsFragment
import ru.galnelio.osnova.mvvm.subsite.SubsiteFragment
import ru.galnelio.osnova.view.widget.blocks.showMore.ShowMoreView
import app.builders.BuilderActionLambda
import app.compat.BundleReader

/**
 * Implementing () -> Any? lets an instance go wherever a nullable-returning no-argument lambda is
 * accepted; the target is held for as long as the instance lives.
 */
class ActionLambda(
    val target: Any,
    val caseIndex: Int
) : () -> Any? {
    override fun invoke(): Any? {
        // Each cast is checked only when its branch runs, so the index alone decides the required
        // type; for example, caseIndex 3 needs a RepostsFragment and refreshes its view model.
        when (caseIndex) {
            0 -> return (target as TextContextMenuDataProvider).r0()
            1 -> return  (target as TextContextMenuSession).close()
            // Resolves the view model scoped to the navigation graph whose id comes from the
            // dialog's arguments, so it is shared with the other destinations of that graph;
            // reading .value forces the lazy lookup at this point.
            2 -> {
                val dialog = target as AuthRequestDialog
                val graphId = dialog.args.graphId
                return dialog.navGraphViewModels<AuthRequestDialogViewModel>(graphId).value
            }
            3 -> {
                (target as RepostsFragment).viewModel.refresh()
                return Unit
            }
            4 -> {
                (target as CoroutineLiveData<*>).m = null
                return Unit
            }
            5 -> return  SavedStateHandleSupport.c(target as ViewModelStoreOwner)
            6 -> return  (target as TextContextMenuToolbarHandlerNode).let {
                if (it.n) TextContextMenuModifierKt.a(
                    it
                ) else TextContextMenuData.c
            }
            // Same graph-scoped lookup as case 2, here for the simple auth dialog and its own view
            // model type.
            7 -> {
                val dialog = target as AuthSimpleDialog
                val graphId = dialog.args.graphId
                return dialog.navGraphViewModels<AuthSimpleDialogViewModel>(graphId).value
            }
            8 -> {
                // The !! throws once the fragment's binding has been cleared, so this case must
                // only run while the view exists.
                val binding = (target as SubsiteFragment).binding!!
                val badgeView = binding.badgeContainer.badgeView
                // Width and height are read at invoke time, so if the badge has not been laid out
                // yet both are zero.
                return ChangeBadgePopupData(
                    badgeView.getScreenPoint(),
                    badgeView.getWidth(),
                    badgeView.getHeight()
                )
            }
            9 -> {
                (target as ShowMoreView).listener?.onShowMore()
                return Unit
            }
            // The cast throws if the state holds null or any value that is not a Boolean.
            10 -> return  (target as EditPersonViewModel).booleanState.value as Boolean
            11 -> return  (target as NavBackStackEntry).h.b()
            12 -> return  (target as SerialDescriptorImpl).let{
                PluginGeneratedSerialDescriptorKt.a(
                    it,
                    it.k
                )
            }
            13 -> return  (target as ChangePasswordFragment).let {
                // The back-tap event is tracked only when the mode is not change-password;
                // navigating back happens in both modes.
                if (!(it.args.mode.isChangePassword())) it.analyticsManager
                    .trackEvent(AnalyticsEvent.Auth.RestorePassword.BackTap)
                it.navigateBack()
                Unit
            }
            14 -> return  (target as LazyStaggeredGridState).let { state ->
                val totalCount = state.g().g()
                val itemInfo = CollectionsKt.O(state.g().i()) as LazyStaggeredGridItemInfo?
                itemInfo?.index?.let {
                    // Worked example: with totalCount 20, indices 16 and above give true and index
                    // 15 gives false.
                    it >= totalCount - 4
                } ?: false
            }
            15 -> return  (target as CursorAnchorInfoController).a()
            // If getSystemService returns null, the cast to the non-null InputMethodManager type
            // throws.
            16 -> return  (target as InputMethodManagerImpl).a.context.getSystemService("input_method") as InputMethodManager
            // fullEditor is passed as false, so the connection is created as a non-full editor.
            17 -> return  (target as LegacyTextInputMethodRequest).let { BaseInputConnection(it.a, false) }
            18 -> {
                EnqueueRunnable.a(target as WorkContinuationImpl)
                return Unit
            }
            19 -> return  (target as WorkManagerImpl).let { workManagerImpl ->
                val workDatabase = workManagerImpl.d
                val context = workManagerImpl.b
                // From API 34 an extra cancelAll runs on the scheduler that JobSchedulerExtKt.b
                // returns for the context; older versions skip this step.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                    JobSchedulerExtKt.b(context).cancelAll()
                }
                // Cancel every job the system scheduler still holds for this context
                val jobScheduler = context.getSystemService("jobscheduler") as JobScheduler?
                val jobs = SystemJobScheduler.e(context, jobScheduler)
                // A null or empty list skips the loop; otherwise each job is cancelled by its id
                // through the same JobScheduler instance.
                if (jobs != null && !jobs.isEmpty()) {
                    for (info in jobs) {
                        SystemJobScheduler.c(jobScheduler, info.id)
                    }
                }
                // These calls come after every cancellation above, so nothing that Schedulers.b
                // registers is removed by that loop.
                workDatabase.F().n()
                Schedulers.b(workManagerImpl.c, workDatabase, workManagerImpl.f)
                Unit
            }
            // Whatever the serializer, the descriptor gets the fixed name kotlin.Unit with OBJECT
            // kind and an empty descriptor array; BuilderActionLambda with index 15 is passed as
            // the builder step.
            20 -> return  (target as ObjectSerializer<*>).let { serializer ->
                SerialDescriptorsKt.a(
                    "kotlin.Unit",
                    StructureKind.OBJECT,
                    emptyArray<SerialDescriptor>(),
                    BuilderActionLambda(serializer, 15)
                )
                }
            // requireArguments throws when no bundle is set, while a missing key makes getLong
            // return 0L instead of failing.
            21 -> return  (target as PromoInfoFragment).requireArguments().getLong("promo_info_id_key")
            22 -> return  (target as PaymentTinkoffAcknowledgeFragment).let {
                // The !! throws when the arguments are absent or the EXTRA_DATA entry is missing.
                it.arguments?.getParcelable<PaymentExternalData>("EXTRA_DATA")!!
                }
            23 -> return  (target as TextFieldMagnifierNodeImpl28).let {
                // If t is false and the input type is anything other than Touch, Offset.d is
                // returned; otherwise the offset is computed from q, r, s and the packed IntSize
                // in u.
                if (!it.t && it.r.r.value != TextFieldSelectionState.InputType.Touch) {
                    Offset(Offset.d)
                } else {
                    Offset(
                        TextFieldMagnifierKt.a(
                            it.q,
                            it.r, it.s,
                            (it.u.value as IntSize).a
                        )
                    )
                }
            }
            // Squares the current value, so 0.5 becomes 0.25 and -3 becomes 9; going through
            // Double fits the signature of pow.
            24 -> return (target as MutableFloatState).a().toDouble().pow(2.0).toFloat()
            25 -> return (target as PushSuggestionFragment).let{

                // From API 33 the value is read through BundleReader, and below that through the
                // untyped Bundle.get, which is deprecated from API 33; in both paths the cast
                // throws if the value is missing or of another type.
                val suggestionType = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    BundleReader.getSuggestionType(it.requireArguments())
                } else {
                    it.requireArguments().get("suggestion_type_key")
                }
                suggestionType as PushSuggestionType

             }
            26 -> return  (target as EmailSignInFragment).let {
                // Unlike case 13, the back-tap event is always tracked before navigating back.
                it.analyticsManager
                    .trackEvent(AnalyticsEvent.Auth.EmailSignIn.BackTap)
                it.navigateBack()
                Unit
            }
            27 -> return  (target as SelectionController).d.a
            28 -> return (target as TextAnnotatedStringNode).let {
                // Sets E to null, calls U and then T on the node that DelegatableNodeKt.g returns,
                // calls DrawModifierNodeKt.a on this node and returns true; the else branch
                // repeats these steps with field z.
                it.E = null
                DelegatableNodeKt.g(it).U()
                DelegatableNodeKt.g(it).T()
                DrawModifierNodeKt.a(it)
                true
            }
            else -> return (target as TextStringSimpleNode).let {
                it.z = null
                DelegatableNodeKt.g(it).U()
                DelegatableNodeKt.g(it).T()
                DrawModifierNodeKt.a(it)
                true
            }
        }
    }
}
