/*
 * Draws or restarts the editor's send button, depending on kind. In kind 0, once the composer
 * check passes, buttonState sets the look: READY gives the active background colour and enables
 * clicks, and any other value gives the inactive colour with clicks disabled. onClick is handed to
 * the clickable modifier. The code then builds one box-style layout node by hand from that
 * modifier and places the send-arrow icon in it. Kind 1 hands the same state and callback to
 * SendDraftButton.
 */
package app.ui.lambdas;

import androidx.compose.foundation.BackgroundKt;
import androidx.compose.foundation.ClickableKt;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.layout.SizeKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.IconKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.Updater;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ClipKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.RectangleShapeKt;
import androidx.compose.ui.graphics.painter.Painter;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.res.PainterResources_androidKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.ToolbarState;

// Send button of the editor toolbar: kind 0 draws the button body, other kinds restart the whole button.
public final class ToolbarButtonContent implements Function2 {

	/**
	 * Compared with READY only; no other value is distinguished.
	 */
	public final ToolbarState.Editor.ButtonState buttonState;

	public final Function0 onClick;

	public final int kind;

	public ToolbarButtonContent(ToolbarState.Editor.ButtonState buttonState, Function0 onClick) {
		this.kind = 0;
		this.buttonState = buttonState;
		this.onClick = onClick;
	}

	/**
	 * The ignore argument is not stored; passing any int picks this overload and kind 1.
	 */
	public ToolbarButtonContent(ToolbarState.Editor.ButtonState sendDraftState, Function0 onSendDraftClick, int ignore) {
		this.kind = 1;
		this.buttonState = sendDraftState;
		this.onClick = onSendDraftClick;
	}

	@Override
	public Object invoke(Object o, Object o2) {
		Composer composer;
		switch (kind) {
			case 0:
				composer = (Composer) o;
				int intValue = (Integer) o2;
				// Bit 0 of the flags, and whether the low two bits differ from 2, go to
				// composer.p. Flags 2 give p(0, false) and fall to composer.F(), while flags 1
				// give p(1, true).
				if (composer.p(intValue & 1, (intValue & 3) != 2)) {
					OpaqueKey key = ComposerKt.a_3;
					boolean clickable = buttonState == ToolbarState.Editor.ButtonState.READY;
					long backgroundColor;
					if (clickable) {
						// Each colour branch passes its own constant to composer.N, and both paths
						// meet at the single composer.H() after the if.
						composer.N(690154055);
						backgroundColor = AppTheme.getColorScheme(composer).getButtonActiveBackground();
					} else {
						composer.N(690155310);
						backgroundColor = AppTheme.getColorScheme(composer).getButtonInactiveBackground();
					}
					composer.H();
					int iconPadding = 9;
					int containerSize = 48;
					// The chain nests inside-out: SizeKt.k with 48 is innermost, then PaddingKt.f
					// with 9, ClipKt.clip, BackgroundKt.b with backgroundColor, and ClickableKt.d
					// outermost, receiving clickable, onClick and 14.
					Modifier modifierClickable =
							ClickableKt.d(
									BackgroundKt.b(
											ClipKt.clip(PaddingKt.f(SizeKt.k(Modifier.Companion, containerSize), iconPadding),
													RoundedCornerShapeKt.a),
											backgroundColor, RectangleShapeKt.a),
									clickable,
									null,
									onClick,
									14);
					Alignment contentAlignment = Alignment.Companion.f;
					MeasurePolicy measurePolicy = BoxKt.d(contentAlignment, false);
					// Folds the long returned by composer.l() into an int key hash with
					// Long.hashCode.
					int currentCompositeKeyHash = Long.hashCode(composer.l());
					PersistentCompositionLocalMap currentCompositionLocalMap = composer.n();
					Modifier modifierObj = modifierClickable;
					Modifier materialized = ComposedModifierKt.c(composer, modifierObj);
					Function0 factory = ComposeUiNode.Companion.b;
					// When composer.j() is null, ComposablesKt.a() runs and throw null follows, so
					// execution never continues past here with a null result.
					if (composer.j() == null) {
						ComposablesKt.a();
						throw null;
					}
					composer.C();
					// composer.f() decides whether factory is handed to composer.D or composer.o()
					// is called instead; the node is filled the same way afterwards in both cases.
					if (composer.f()) {
						composer.D(factory);
					} else {
						composer.o();
					}
					// The measure policy, composition locals, key hash and materialized modifier,
					// all captured before composer.C(), are written through Updater with the
					// matching ComposeUiNode.Companion setters, and Updater.b takes no value.
					Function2 setMeasurePolicy = ComposeUiNode.Companion.g;
					Updater.c(composer, measurePolicy, setMeasurePolicy);
					Function2 setCompositionLocalMap = ComposeUiNode.Companion.f;
					Updater.c(composer, currentCompositionLocalMap, setCompositionLocalMap);
					Function2 setCompositeKeyHash = ComposeUiNode.Companion.j;
					Updater.a(composer, currentCompositeKeyHash, setCompositeKeyHash);
					Function2 setCompositeKeyHash2 = ComposeUiNode.Companion.k;
					Updater.b(composer, setCompositeKeyHash2);
					Function2 modifierMaterialized = ComposeUiNode.Companion.d;
					Updater.c(composer, materialized, modifierMaterialized);
					BoxScopeInstance boxScopeInstance = BoxScopeInstance.a;
					int drawable = ru.artrobot.siliconrus.R.drawable.ic_send_arrow_up;
					Painter painter = PainterResources_androidKt.a(drawable, composer, 0);
					// The tint is Color.i whatever buttonState is; only the background reflects
					// readiness.
					long iconTint = Color.i;
					IconKt.a(painter, null, null, iconTint, composer, 3080, 4);
					composer.r();
				} else {
					composer.F();
				}
				return Unit.INSTANCE;
			// Any kind other than 0 lands here; o2 is ignored, and the flags are fixed at
			// updateChangedFlags(1).
			default:
				composer = (Composer) o;
				EditorScreenKt.SendDraftButton(buttonState, onClick, (Composer) composer, RecomposeScopeImplKt.updateChangedFlags(1));
				return Unit.INSTANCE;
		}
	}
}
