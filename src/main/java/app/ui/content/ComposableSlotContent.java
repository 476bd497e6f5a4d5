/*
 * Stores the arguments of one of four composable calls and, when invoked with a composer, calls
 * that composable again with them. Each constructor sets variant to its own value and spreads its
 * arguments over the shared fields. invoke switches on variant and casts those fields back to the
 * types that constructor took. Variants 0 to 2 pass updateChangedFlags(flags | 1) as the changed
 * argument. Variant 3 builds changed from 1 alone and passes flags as a separate final argument.
 */
package app.ui.content;

import androidx.compose.foundation.interaction.InteractionSource;
import androidx.compose.material3.SheetState;
import androidx.compose.material3.SwitchColors;
import androidx.compose.material3.SwitchKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.text.TextStyle;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.toolbar.model.ToolbarTextItemKt;
import ru.galnelio.core_utils.text.Text;
import ru.galnelio.feature_editor_ui.mvvm.editorComponents.EditorContextualMenuKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorContextualMenuState;
import ru.galnelio.feature_post_menus.summaryBottomSheet.PostSummaryBottomSheetKt;
import ru.galnelio.feature_post_menus.summaryBottomSheet.PostSummaryViewModel;

/**
 * Restart lambda for composables taking a modifier, two objects, a boolean and
 * a trailing argument.
 */
public final class ComposableSlotContent
		implements Function2 {
	/**
	 * Set only by the constructors, to 0 for the summary sheet, 1 for the contextual menu, 2 for
	 * the switch and 3 for the toolbar text item; 3 is handled by the default branch of invoke.
	 */
	public final int variant;

	public final Modifier modifier;

	/**
	 * Holds a different type for each variant (view model, menu state, switch colors or text), so
	 * a constructor and its branch in invoke must agree on which slot carries which argument.
	 */
	public final Object first;

	public final Object second;

	public final boolean booleanValue;

	public final Object third;

	/**
	 * For variants 0 to 2 this is the changed mask for the repeated call; for variant 3 it is
	 * passed unchanged as the last argument of ToolbarTextItem.
	 */
	public final int flags;

	/**
	 * The changed parameter is not kept; invoke builds that argument from the constant 1 instead.
	 */
	public ComposableSlotContent(Modifier modifier, Text text, TextStyle textStyle, boolean booleanValue, Function2 third, int changed, int flags) {
		this.variant = 3;
		this.modifier = modifier;
		this.first = text;
		this.second = textStyle;
		this.booleanValue = booleanValue;
		this.third = third;
		this.flags = flags;
	}

	/**
	 * The callbacks go into second, and invoke passes booleanValue ahead of them, in the order
	 * EditorContextualMenu takes its arguments.
	 */
	public ComposableSlotContent(Modifier modifier, EditorContextualMenuState editorContextualMenuState, boolean booleanValue, EditorContextualMenuCallbacks editorContextualMenuCallbacks, Function0 third, int flags) {
		this.variant = 1;
		this.modifier = modifier;
		this.first = editorContextualMenuState;
		this.booleanValue = booleanValue;
		this.second = editorContextualMenuCallbacks;
		this.third = third;
		this.flags = flags;
	}

	public ComposableSlotContent(Modifier modifier, PostSummaryViewModel postSummaryViewModel, SheetState sheetState, boolean booleanValue, Function0 third, int flags) {
		this.variant = 0;
		this.modifier = modifier;
		this.first = postSummaryViewModel;
		this.second = sheetState;
		this.booleanValue = booleanValue;
		this.third = third;
		this.flags = flags;
	}

	/**
	 * Here the boolean comes before the colors, and the shape occupies third, the slot the other
	 * variants use for a lambda.
	 */
	public ComposableSlotContent(Modifier modifier, boolean booleanValue, SwitchColors switchColors, InteractionSource interactionSource, Shape shape, int flags) {
		this.variant = 2;
		this.modifier = modifier;
		this.booleanValue = booleanValue;
		this.first = switchColors;
		this.second = interactionSource;
		this.third = shape;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerObject, Object changedObject) {
		switch (this.variant) {
			case 0: {
				PostSummaryViewModel viewModel = (PostSummaryViewModel) this.first;
				SheetState sheetState = (SheetState) this.second;
				Function0 onDismiss = (Function0) this.third;
				Composer composer = (Composer) composerObject;
				// Setting bit 0 before the update marks the call as forced, so the repeated body
				// runs instead of being skipped; for example, flags 6 becomes 7 before
				// updateChangedFlags.
				int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				PostSummaryBottomSheetKt.PostSummaryBottomSheet(this.modifier, viewModel, sheetState, this.booleanValue, onDismiss, composer, changed);
				return Unit.INSTANCE;
			}
			case 1: {
				EditorContextualMenuState menuState = (EditorContextualMenuState) this.first;
				EditorContextualMenuCallbacks callbacks = (EditorContextualMenuCallbacks) this.second;
				Function0 onDismiss = (Function0) this.third;
				Composer composer = (Composer) composerObject;
				int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				EditorContextualMenuKt.EditorContextualMenu(this.modifier, menuState, this.booleanValue, callbacks, onDismiss, composer, changed);
				return Unit.INSTANCE;
			}
			case 2: {
				SwitchColors colors = (SwitchColors) this.first;
				InteractionSource interactionSource = (InteractionSource) this.second;
				Shape shape = (Shape) this.third;
				Composer composer = (Composer) composerObject;
				int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				SwitchKt.b(this.modifier, this.booleanValue, colors, interactionSource, shape, composer, changed);
				return Unit.INSTANCE;
			}
			default: {
				Text text = (Text) this.first;
				TextStyle textStyle = (TextStyle) this.second;
				Function2 content = (Function2) this.third;
				Composer composer = (Composer) composerObject;
				// Unlike the other branches, flags is not merged in here: for example, flags 4
				// reaches ToolbarTextItem as 4, while changed is derived from 1 alone.
				int changed = RecomposeScopeImplKt.updateChangedFlags(1);
				ToolbarTextItemKt.ToolbarTextItem(this.modifier, text, textStyle, this.booleanValue, content, composer, changed, this.flags);
				return Unit.INSTANCE;
			}
		}
	}
}
