/*
 * Adapts five pieces of composable UI to one four-argument function, chosen by kind when the
 * object is built. Kinds 0, 1, 3 and any other value read the arguments as the host ViewGroup, its
 * ComposeView, the Composer and an Int of change bits. Each of them wraps a content lambda over
 * data and target and hands it to a host: a view-model store owner, a dialog or a bottom sheet.
 * Kind 2 instead draws the selected entry of a version history inside a box and reads only the
 * second and third arguments.
 */
package app.compose.sheets

import android.view.ViewGroup
import androidx.compose.foundation.layout.BoxKt
import androidx.compose.foundation.layout.SizeKt
import androidx.compose.material3.TextKt
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Updater
import androidx.compose.runtime.internal.ComposableLambdaKt
import androidx.compose.ui.Alignment
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.text.TextStyle
import app.compose.actions.StateAction
import app.compose.content.ContentLambda
import app.compose.content.ViewContentLambda
import ru.galnelio.core_common.compose.FillParentLoader
import ru.galnelio.core_common.compose.bottomSheet.composeWrapper.BottomSheetLifecycle
import ru.galnelio.core_common.compose.composeScopedViewModel.rememberViewModelStoreOwner
import ru.galnelio.core_common.compose.dialog.composeWrapper.DialogLifecycle
import ru.galnelio.core_common.compose.modifier.noRippleClickable
import ru.galnelio.core_theme.AppTheme
import ru.galnelio.core_theme.body13
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetCallbacks
import ru.galnelio.feature_post_menus.shareBottomSheet.model.ShareBottomSheetState
import ru.galnelio.feature_post_menus.sourceBottomSheet.PostSourceTelegramState
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccess
import ru.galnelio.osnova.mvvm.evlaVanInfo.commentSettings.CommentAccessCallbacks
import ru.galnelio.osnova.mvvm.gif.model.GifBottomSheetCallbacks
import ru.galnelio.osnova.mvvm.gif.model.GifSettings

/**
 * Composable content for sheets, dialogs and the version history, selected by [kind].
 */
class ComposeSheetLambda(
    val kind: Int,
    val data: Any?,
    val target: Any?
) : Function4<Any?, Any?, Any?, Any?, Any?> {

    /**
     * data and target are cast per kind without checks, so a kind paired with the wrong types
     * fails with ClassCastException when invoked, not when constructed.
     */
    @Suppress("UNCHECKED_CAST")
    override operator fun invoke(flag01: Any?, flag02: Any?, flag03: Any?, flag04: Any?): Any? {
        when (kind) {
            0 -> {
                val settings = data as GifSettings
                val callbacks = target as GifBottomSheetCallbacks
                val parent = flag01 as ViewGroup
                val composeView = flag02 as ComposeView
                val composer = flag03 as Composer
                val changed = flag04 as Int

                val content = ComposableLambdaKt.b(
                    1768932882,
                    ViewContentLambda(parent, composeView, settings, callbacks, 2),
                    composer
                )
                // The change bits are shifted right by three, masked with 0xe and combined with
                // 0x38; for changed = 0x70 this gives 0x0E or 0x38 = 0x3E.
                rememberViewModelStoreOwner(composeView, content, composer, changed shr 3 and 0xe or 0x38)
            }
            1 -> {
                val access = data as CommentAccess
                val callbacks = target as CommentAccessCallbacks
                val parent = flag01 as ViewGroup
                val composeView = flag02 as ComposeView
                val composer = flag03 as Composer
                val changed = flag04 as Int

                val content = ComposableLambdaKt.b(281875359, ContentLambda(13, access, callbacks), composer)
                // Bits of changed in 0xe and 0x70 are kept and 0x1c0 is set, so changed = 0x36
                // becomes 0x06 or 0x30 or 0x1c0 = 0x1F6.
                DialogLifecycle(parent, composeView, content, composer, (changed and 0xe) or 0x1c0 or (changed and 0x70))
            }
            2 -> {
                val state = data as VersionHistoryState
                val selectedVersionState = target as MutableState<*>
                // Here flag01 and flag04 are ignored; flag02 says which version is selected, and
                // target is the state that the click handler receives.
                val selectedVersion = flag02 as VersionHistoryState.SelectedVersionState
                val composer = flag03 as Composer

                // Box node filling the parent
                val companion = Modifier
                val fill = SizeKt.b
                val policy = BoxKt.d(Alignment.Companion.f, false)
                val hashCode = composer.l().hashCode()
                val localMap = composer.n()
                val modifier = ComposedModifierKt.c(composer, fill)
                val constructor = ComposeUiNode.Companion.b
                if (composer.j() == null) {
                    ComposablesKt.a()
                    throw NullPointerException()
                }
                composer.C()
                if (composer.f()) {
                    composer.D(constructor)
                } else {
                    composer.o()
                }
                // The measure policy, the local map, the hash code and the modifier are written
                // through ComposeUiNode.Companion members in this order, before either branch
                // below adds its content.
                Updater.c(composer, policy, ComposeUiNode.Companion.g)
                Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                Updater.a(composer, hashCode, ComposeUiNode.Companion.j)
                Updater.b(composer, ComposeUiNode.Companion.k)
                Updater.c(composer, modifier, ComposeUiNode.Companion.d)

                // Loading shows a full-size loader and Content shows a clickable line of text; any
                // other subtype reaches the throw below after its own N and H calls.
                if (selectedVersion == VersionHistoryState.SelectedVersionState.Loading) {
                    composer.N(1012595801)
                    FillParentLoader(0, 1, composer, null)
                    composer.H()
                } else {
                    if (selectedVersion !is VersionHistoryState.SelectedVersionState.Content) {
                        composer.N(448303978)
                        composer.H()
                        throw NoWhenBranchMatchedException()
                    }
                    composer.N(1012751514)
                    // The Content index picks an entry of state.versions.items, cast to Version;
                    // the text is its id and time joined by one space, so id 7 with time 10:30
                    // reads "7 10:30".
                    val version = state.versions.items[selectedVersion.index] as VersionHistoryState.Version
                    val formattedVersion = "${version.id} ${version.time}"

                    // A StateAction over selectedVersionState with selector 4 is created and
                    // passed to q only when x() returns Composer.Companion.b; any other returned
                    // value is used as the click handler as it is.
                    var onClick = composer.x()
                    if (onClick === Composer.Companion.b) {
                        onClick = StateAction(selectedVersionState, 4)
                        composer.q(onClick)
                    }
                    // The handler must be a () -> Unit or the cast throws; the text is drawn in
                    // body13 with the theme's textThird color.
                    val clickModifier = noRippleClickable(companion, false, onClick as () -> Unit, 7)
                    TextKt.c(
                        formattedVersion, clickModifier, 0L, 0L, null, null, 0L, null, null, 0L, 0, false, 0, 0,
                        TextStyle.a(
                            body13, AppTheme.colors(composer).textThird, 0L, null, null, 0L, 0, 0L, null, null,
                            16777214
                        ),
                        composer, 0, 0, 131068
                    )
                    composer.H()
                }
                composer.r()
            }
            3 -> {
                val shareState = data as ShareBottomSheetState
                val shareCallbacks = target as ShareBottomSheetCallbacks
                val parent = flag01 as ViewGroup
                val composeView = flag02 as ComposeView
                val composer = flag03 as Composer
                val changed = flag04 as Int

                // Share state and callbacks go to SheetContentLambda with selector 1, while the
                // else branch uses selector 2 for the source state.
                val content = ComposableLambdaKt.b(
                    -1662732235,
                    SheetContentLambda(1, shareState, shareCallbacks),
                    composer
                )
                // Bits 0xe and 0x70 of changed are kept and 0x6040 is set, so changed = 0x12
                // becomes 0x6052; both bottom-sheet kinds pass the same false, null and 12.
                BottomSheetLifecycle(
                    parent, composeView, false, null, content, composer,
                    (changed and 0xe) or 0x6040 or (changed and 0x70), 12
                )
            }
            else -> {
                // Every kind outside 0 to 3 lands here, so an unexpected kind is treated as the
                // source sheet and must come with a matching data and a Function1 target.
                val sourceTelegramState = data as PostSourceTelegramState
                val callback = target as Function1<*, *>
                val parent = flag01 as ViewGroup
                val composeView = flag02 as ComposeView
                val composer = flag03 as Composer
                val changed = flag04 as Int

                val content = ComposableLambdaKt.b(
                    1335206068,
                    SheetContentLambda(2, sourceTelegramState, callback),
                    composer
                )
                BottomSheetLifecycle(
                    parent, composeView, false, null, content, composer,
                    (changed and 0xe) or 0x6040 or (changed and 0x70), 12
                )
            }
        }
        return Unit
    }
}
