/*
 * Emits a legacy core text field's content into a Compose composer, then its selection and cursor
 * handles. An object built from the field state, change callback, value, offset mapping, density
 * and generation is set on a new node along with the composer's local map, a hash and a
 * materialized Modifier. The handle checks run only after composer.r() closes that node, and they
 * read textFieldState.a() afresh on each pass.
 */
package app.common.lambdas

import androidx.compose.foundation.text.CoreTextFieldKt
import androidx.compose.foundation.text.`CoreTextFieldKt$CoreTextField$8$1$1$2`
import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.selection.TextFieldSelectionManager
import androidx.compose.runtime.ComposablesKt
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.ui.ComposedModifierKt
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.ComposeUiNode
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.Density

class CoreTextFieldContent(
    private val selectionManager: TextFieldSelectionManager,
    private val textFieldState: LegacyTextFieldState,
    private val allowHandles: Boolean,
    private val isSingleLine: Boolean,
    private val onTextChange: Function1<TextFieldValue, Unit>,
    private val textValue: TextFieldValue,
    private val offsetMapping: OffsetMapping,
    private val density: Density,
    private val generation: Int,
) : Function2<Composer, Int, Unit> {
    override fun invoke(composer: Composer, changed: Int) {
        // Both arguments come from the changed bits: for changed = 2 they are 0 and false, and for
        // changed = 3 they are 1 and true.
        if (composer.p(changed and 1, changed and 3 != 2)) {
            `CoreTextFieldKt$CoreTextField$8$1$1$2`(
                textFieldState,
                onTextChange,
                textValue,
                offsetMapping,
                density,
                generation
            ).let { materialized ->
                Modifier.let { resolvedModifier ->
                    composer.l().hashCode().let { hash ->
                        composer.n().let { localMap ->
                            ComposedModifierKt.c(composer, resolvedModifier).let { materializedModifier ->
                                ComposeUiNode.Companion.b.let { factory ->
                                    if (composer.j() == null) {
                                        ComposablesKt.a()
                                    }
                                    composer.C()

                                    if (composer.f()) composer.D(factory) else composer.o();
                                    // The five Updater calls run in a fixed order: the built
                                    // object, the local map, the hash, a call with no value, and
                                    // the materialized modifier, each paired with its own
                                    // ComposeUiNode.Companion entry.
                                    Updater.c(composer, materialized, ComposeUiNode.Companion.g)
                                    Updater.c(composer, localMap, ComposeUiNode.Companion.f)
                                    Updater.a(composer, hash, ComposeUiNode.Companion.j)
                                    Updater.b(composer, ComposeUiNode.Companion.k)
                                    Updater.c(composer, materializedModifier, ComposeUiNode.Companion.d)
                                    composer.r();
                                    // Selection handles need the Selection handle state and attached layout coordinates
                                    val showSelectionHandles = textFieldState.a() == HandleState.Selection &&
                                        textFieldState.c() != null &&
                                        textFieldState.c()!!.c() &&
                                        allowHandles
                                    // This runs on every pass, not only when handles show; the
                                    // flag is false if any condition fails, so allowHandles =
                                    // false hides handles even in the Selection state.
                                    CoreTextFieldKt.c(selectionManager, showSelectionHandles, composer, 0)

                                    // A single-line field in the Cursor state takes the else
                                    // branch, so it gets no cursor handle.
                                    if (textFieldState.a() == HandleState.Cursor && !isSingleLine && allowHandles) {
                                        composer.N(-714666198)
                                        CoreTextFieldKt.d(selectionManager, composer, 0)
                                    } else {
                                        // The else branch still calls composer.N, with another
                                        // constant, so both paths make one composer.N call before
                                        // composer.H().
                                        composer.N(-747377894)
                                    }

                                    composer.H()
                                }

                            }
                        }
                    }
                }
            }
        } else {
            // Reached when the opening check returns false; no node or handle code runs.
            composer.F()
        }
    }
}
