/*
 * Adapts a fixed set of composable calls to the two-argument Function2 shape, so one class can
 * serve many call sites. A constructor stores two untyped arguments, an int and a kind. Later,
 * invoke receives the Composer as its first argument, and only case 1 reads the second argument as
 * Integer flags. The kind picks the callee and the casts applied to content and state, so a
 * mismatched pairing only fails, with a ClassCastException, when invoke runs. Every case returns
 * Unit.INSTANCE.
 */
package app.ui.lambdas;

import androidx.compose.animation.core.Transition;
import androidx.compose.foundation.lazy.LazyListState;
import androidx.compose.foundation.lazy.layout.LazyLayoutItemProvider;
import androidx.compose.foundation.pager.PagerLazyLayoutItemProvider;
import androidx.compose.foundation.text.AnnotatedStringResolveInlineContentKt;
import androidx.compose.material3.TextKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.CompositionLocalKt;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.ProvidedValue;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.FillParentTextPlaceholderKt;
import ru.galnelio.core_common.compose.avatar.AvatarKt;
import ru.galnelio.core_common.compose.composeScopedViewModel.RememberViewModelStoreOwnerHiltKt;
import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_theme.ComposeColorScheme;
import ru.galnelio.core_theme.ThemeKt;
import ru.galnelio.core_utils.file.FileSource;
import ru.galnelio.core_utils.text.Text;
import ru.galnelio.feature_editor_ui.component.tools.EditorToolCallbackMapperKt;
import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorToolsCallbacks;
import ru.galnelio.feature_editor_ui.post.tool.EditorTool;
import ru.galnelio.feature_post.ui.block.AudioBlockKt;
import ru.galnelio.feature_post.ui.block.CodeBlockKt;
import ru.galnelio.feature_post.ui.block.ListBlockKt;
import ru.galnelio.feature_post.ui.block.PersonBlockKt;
import ru.galnelio.feature_post.ui.block.QuizBlockKt;
import ru.galnelio.feature_post.ui.block.QuoteBlockKt;
import ru.galnelio.feature_post.ui.model.AudioBlockUi;
import ru.galnelio.feature_post.ui.model.CodeBlockUi;
import ru.galnelio.feature_post.ui.model.ListBlockUi;
import ru.galnelio.feature_post.ui.model.PersonBlockUi;
import ru.galnelio.feature_post.ui.model.QuizBlockUi;
import ru.galnelio.feature_post.ui.model.QuoteBlockUi;

// Runs one of several composable calls, chosen by kind, with the captured arguments.
public final class ComposeLambdaWrapper implements Function2 {

	/**
	 * First captured argument; its runtime type must match the cast of the chosen kind, for
	 * example ImmutableList for kind 0 or Modifier for kinds 6, 8 and 12 to 17.
	 */
	public final Object content;

	/**
	 * Second captured argument, cast per kind: a LazyListState in kind 0, a content lambda in
	 * kinds 2, 3, 5, 9 and 11, and a block UI model in kinds 12 to 17, while kinds 1, 4, 7 and 10
	 * pass it on uncast.
	 */
	public final Object state;

	/**
	 * Not always flags: most kinds pass changed | 1 through updateChangedFlags, kinds 1 and 10
	 * pass it to Item as the item index, and kind 9 passes it as the last argument of
	 * AppMaterialTheme.
	 */
	public final int changed;

	/**
	 * Kinds 0 to 18 have their own case; any other value, negative ones included, falls to the
	 * editor tool mapping in default.
	 */
	public final int kind;

	/**
	 * Fixes kind 1; here the int comes first and is later used as the item index, not as flags.
	 */
	public ComposeLambdaWrapper(int changed, LazyLayoutItemProvider content, Object state) {
		this.kind = 1;
		this.content = content;
		this.changed = changed;
		this.state = state;
	}

	/**
	 * The only way to reach kinds other than 1, 9 and 10; the caller must supply content and state
	 * of the types that kind casts to.
	 */
	public ComposeLambdaWrapper(Object content, Object state, int changed, int kind) {
		this.kind = kind;
		this.content = content;
		this.state = state;
		this.changed = changed;
	}

	/**
	 * The ignore argument is not stored; changed is kept for AppMaterialTheme's trailing argument.
	 */
	public ComposeLambdaWrapper(
			ComposeColorScheme content,
			ComposableLambdaImpl state,
			int ignore, int changed
	) {
		this.kind = 9;
		this.content = content;
		this.state = state;
		this.changed = changed;
	}

	/**
	 * Kind 10: changed becomes the pager item index, and ignore is not stored.
	 */
	public ComposeLambdaWrapper(
			PagerLazyLayoutItemProvider content, int changed,
			Object state, int ignore
	) {
		this.kind = 10;
		this.content = content;
		this.changed = changed;
		this.state = state;
	}

	/**
	 * Only case 1 reads o2; every other case takes its flags from the stored changed or from a
	 * fixed value.
	 */
	@Override
	public Object invoke(Object o, Object o2) {
		switch (kind) {
			case 0 -> {
				// Bit 0 is set before normalising, so a stored changed of 6 is passed to
				// updateChangedFlags as 7.
				EditorScreenKt.EditorContentList((ImmutableList) content, (LazyListState) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 1 -> {
				Composer composer = (Composer) o;
				int intValue = (Integer) o2;
				// Bit 0 of the incoming flags, and whether the low two bits differ from 2, go to
				// composer.p; on false nothing is emitted and composer.F() runs instead. For
				// example, flags 2 give p(0, false) and flags 3 give p(1, true).
				if (composer.p(intValue & 1, (intValue & 3) != 2)) {
					LazyLayoutItemProvider provider = (LazyLayoutItemProvider) content;
					OpaqueKey key = ComposerKt.a_3;
					provider.Item(changed, state, composer, 0);
				} else {
					composer.F();
				}
				return Unit.INSTANCE;
			}
			case 2 -> {
				CompositionLocalKt.CompositionLocalProvider((ProvidedValue) content, (Function2) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 3 -> {
				CompositionLocalKt.CompositionLocalProvider((ProvidedValue[]) content, (Function2) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 4 -> {
				((Transition) content).a(state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 5 -> {
				TextKt.ProvideTextStyle((TextStyle) content, (ComposableLambdaImpl) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 6 -> {
				FillParentTextPlaceholderKt.fillParentTextPlaceholder((Modifier) content, (Text.Resource) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 7 -> {
				((ComposableLambdaImpl) content).b(state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed) | 1);
				return Unit.INSTANCE;
			}
			case 8 -> {
				AvatarKt.Avatar((Modifier) content, (FileSource) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 9 -> {
				// Flags are the fixed value 49 whatever was stored, and the stored changed goes
				// separately as the fifth argument.
				ThemeKt.AppMaterialTheme((ComposeColorScheme) content, (ComposableLambdaImpl) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(49), changed);
				return Unit.INSTANCE;
			}
			case 10 -> {
				((PagerLazyLayoutItemProvider) content).Item(changed, state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(1));
				return Unit.INSTANCE;
			}
			case 11 -> {
				RememberViewModelStoreOwnerHiltKt.rememberViewModelStoreOwner((ComposeView) content, (ComposableLambdaImpl) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 12 -> {
				AudioBlockKt.AudioBlock((Modifier) content, (AudioBlockUi) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 13 -> {
				CodeBlockKt.CodeBlock((Modifier) content, (CodeBlockUi) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 14 -> {
				ListBlockKt.ListBlock((Modifier) content, (ListBlockUi) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 15 -> {
				PersonBlockKt.PersonBlock((Modifier) content, (PersonBlockUi) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 16 -> {
				QuizBlockKt.QuizBlock((Modifier) content, (QuizBlockUi) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 17 -> {
				QuoteBlockKt.QuoteBlock((Modifier) content, (QuoteBlockUi) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			case 18 -> {
				AnnotatedStringResolveInlineContentKt.a((AnnotatedString) content, (List) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
			default -> {
				// Every kind not listed above ends here, so a wrong kind fails on the EditorTool
				// cast unless content is one.
				EditorToolCallbackMapperKt.mapToolCallback((EditorTool) content, (EditorToolsCallbacks) state, (Composer) o, RecomposeScopeImplKt.updateChangedFlags(changed | 1));
				return Unit.INSTANCE;
			}
		}
	}
}
