/*
 * Calls one of twelve composable targets again, using arguments held in four generic slots and an
 * int, with the variant fixed at construction. Three constructors set variant to 8, 2 or 3. The
 * fourth constructor takes variant from its caller, so any branch, including the default one, can
 * be reached through it. invoke casts first to fourth back to the types its branch needs and calls
 * the target with the supplied composer. Most branches pass updateChangedFlags(flags | 1) as
 * changed; variants 2, 3 and 8 build changed in other ways.
 */
package app.ui.lambdas;

import androidx.compose.foundation.contextmenu.ContextMenuUiKt;
import androidx.compose.foundation.lazy.LazyItemScope;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProviderKt;
import androidx.compose.material3.ColorScheme;
import androidx.compose.material3.MaterialThemeKt;
import androidx.compose.material3.Shapes;
import androidx.compose.material3.TooltipState;
import androidx.compose.material3.Typography;
import androidx.compose.material3.internal.BasicTooltipKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ProvidableCompositionLocal;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.window.PopupPositionProvider;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.compose.LifecycleEffectKt;

import kotlin.Function;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function5;

import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.feature_achievements.component.AchievementPreviewKt;
import ru.galnelio.feature_achievements.component.SubsiteAchievementsKt;
import ru.galnelio.feature_achievements.model.AchievementListToolbarState;
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListToolbarKt;
import ru.galnelio.feature_donation.mvvm.donationAmount.components.DonationAmountToolbarKt;
import ru.galnelio.feature_donation.mvvm.donationAmount.model.DonationAmountParam;
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationRegistrationToolbarKt;
import ru.galnelio.feature_donation.mvvm.donationRegistration.component.DonationToolbarState;
import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;

import sh.calvin.reorderable.ReorderableLazyListState;

/**
 * Restart lambda for composables: re-invokes the captured composable with the
 * captured arguments, the given composer and updated changed flags.
 */
public final class ComposableSlotWrapper
		implements Function2 {
	/**
	 * Values 0 to 10 each have their own case in invoke. Any other value, such as 11 or a negative
	 * number given to the generic constructor, runs the lifecycle effect in the default branch.
	 */
	public final int variant;

	/**
	 * The last argument slot, usually a lambda or content, but a String in variant 2 and a
	 * Function0 callback in variant 3.
	 */
	public final Object fourth;

	public final Object first;

	public final Object second;

	public final Object third;

	/**
	 * The changed mask for most variants. In variant 3 it is the plain int handed to
	 * SubsiteAchievements, and in variant 2 it is appended unmerged as the final argument.
	 */
	public final int flags;

	/**
	 * Variant 8 keeps the content lambda in fourth and its three arguments in first to third;
	 * invoke forwards them to it as they are.
	 */
	public ComposableSlotWrapper(ComposableLambdaImpl content, Object first, Object second, Object third, int flags) {
		this.variant = 8;
		this.fourth = content;
		this.first = first;
		this.second = second;
		this.third = third;
		this.flags = flags;
	}

	/**
	 * Variant 2 drops the changed parameter; invoke derives that argument from 1.
	 */
	public ComposableSlotWrapper(Modifier modifier, String firstText, Integer number, String secondText, int changed, int flags) {
		this.variant = 2;
		this.first = modifier;
		this.second = firstText;
		this.third = number;
		this.fourth = secondText;
		this.flags = flags;
	}

	/**
	 * number is stored in flags and changed is discarded, so no mask is kept for this variant;
	 * invoke uses the constant 7 instead.
	 */
	public ComposableSlotWrapper(Modifier modifier, ImmutableList items, int number, Function1 onItem, Function0 onAction, int changed) {
		this.variant = 3;
		this.first = modifier;
		this.second = items;
		this.flags = number;
		this.third = onItem;
		this.fourth = onAction;
	}

	/**
	 * The caller's variant must match the types placed in the four slots, because invoke casts
	 * each slot to that branch's types and a mismatch throws ClassCastException. For example,
	 * variant 5 expects a ColorScheme, Shapes, Typography and ComposableLambdaImpl in that order.
	 */
	public ComposableSlotWrapper(Object first, Object second, Object third, Function fourth, int flags, int variant) {
		this.variant = variant;
		this.first = first;
		this.second = second;
		this.third = third;
		this.fourth = fourth;
		this.flags = flags;
	}

	@Override
	public final Object invoke(Object composerObject, Object changedObject) {
		switch (this.variant) {
			case 0: {
				LazyItemScope itemScope = (LazyItemScope) this.first;
				String key = (String) this.second;
				ReorderableLazyListState listState = (ReorderableLazyListState) this.third;
				ComposableLambdaImpl content = (ComposableLambdaImpl) this.fourth;
				Composer composer = (Composer) composerObject;
				// The same flags | 1 pattern is used by variants 0, 1, 4 to 7, 9, 10 and the
				// default branch: bit 0 forces the repeated body to run rather than skip.
				EditorScreenKt.EditorReorderableItem(itemScope, key, listState, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			case 1: {
				Modifier modifier = (Modifier) this.first;
				ProvidableCompositionLocal compositionLocal = (ProvidableCompositionLocal) this.second;
				Function5 menu = (Function5) this.third;
				ComposableLambdaImpl content = (ComposableLambdaImpl) this.fourth;
				Composer composer = (Composer) composerObject;
				BasicTextContextMenuProviderKt.a(modifier, compositionLocal, menu, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			case 2: {
				Modifier modifier = (Modifier) this.first;
				String firstText = (String) this.second;
				Integer number = (Integer) this.third;
				String secondText = (String) this.fourth;
				Composer composer = (Composer) composerObject;
				// changed is built from 1 alone, and flags is appended as a separate last
				// argument; for example, flags 8 reaches AchievementPreview as 8, untouched.
				AchievementPreviewKt.AchievementPreview(modifier, firstText, number, secondText, composer, RecomposeScopeImplKt.updateChangedFlags(1), this.flags);
				return Unit.INSTANCE;
			}
			case 3: {
				Modifier modifier = (Modifier) this.first;
				ImmutableList items = (ImmutableList) this.second;
				Function1 onItem = (Function1) this.third;
				Function0 onAction = (Function0) this.fourth;
				Composer composer = (Composer) composerObject;
				// changed comes from the constant 7 rather than from a stored mask, and flags
				// supplies the int parameter; for example, number 3 given at construction arrives
				// here as 3.
				int changed = RecomposeScopeImplKt.updateChangedFlags(7);
				SubsiteAchievementsKt.SubsiteAchievements(modifier, items, this.flags, onItem, onAction, composer, changed);
				return Unit.INSTANCE;
			}
			case 4: {
				Modifier modifier = (Modifier) this.first;
				AchievementListToolbarState toolbarState = (AchievementListToolbarState) this.second;
				Function0 firstAction = (Function0) this.third;
				Function0 secondAction = (Function0) this.fourth;
				Composer composer = (Composer) composerObject;
				AchievementListToolbarKt.AchievementListToolbar(modifier, toolbarState, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			case 5: {
				ColorScheme colorScheme = (ColorScheme) this.first;
				Shapes shapes = (Shapes) this.second;
				Typography typography = (Typography) this.third;
				ComposableLambdaImpl content = (ComposableLambdaImpl) this.fourth;
				Composer composer = (Composer) composerObject;
				MaterialThemeKt.b(colorScheme, shapes, typography, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			case 6: {
				TooltipState tooltipState = (TooltipState) this.first;
				MutableState mutableState = (MutableState) this.second;
				Modifier modifier = (Modifier) this.third;
				ComposableLambdaImpl content = (ComposableLambdaImpl) this.fourth;
				Composer composer = (Composer) composerObject;
				BasicTooltipKt.c(tooltipState, mutableState, modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			case 7: {
				PopupPositionProvider positionProvider = (PopupPositionProvider) this.first;
				Function0 onDismiss = (Function0) this.second;
				Modifier modifier = (Modifier) this.third;
				Function1 content = (Function1) this.fourth;
				Composer composer = (Composer) composerObject;
				ContextMenuUiKt.e(positionProvider, onDismiss, modifier, content, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			case 8: {
				ComposableLambdaImpl content = (ComposableLambdaImpl) this.fourth;
				Composer composer = (Composer) composerObject;
				// The force bit is added after updateChangedFlags, not before, so bit 0 is set in
				// the result whatever the update returns; for example, flags 0 still gives a
				// changed value with bit 0 set.
				int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags) | 1;
				// The three stored arguments are forwarded without casts, so their types are
				// whatever the content lambda expects.
				content.invoke(this.first, this.second, this.third, composer, changed);
				return Unit.INSTANCE;
			}
			case 9: {
				Modifier modifier = (Modifier) this.first;
				DonationAmountParam.DoneButton doneButton = (DonationAmountParam.DoneButton) this.second;
				Function0 firstAction = (Function0) this.third;
				Function0 secondAction = (Function0) this.fourth;
				Composer composer = (Composer) composerObject;
				DonationAmountToolbarKt.DonationAmountToolbar(modifier, doneButton, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			case 10: {
				Modifier modifier = (Modifier) this.first;
				DonationToolbarState toolbarState = (DonationToolbarState) this.second;
				Function0 firstAction = (Function0) this.third;
				Function0 secondAction = (Function0) this.fourth;
				Composer composer = (Composer) composerObject;
				DonationRegistrationToolbarKt.donationRegistrationToolbar(modifier, toolbarState, firstAction, secondAction, composer, RecomposeScopeImplKt.updateChangedFlags(this.flags | 1));
				return Unit.INSTANCE;
			}
			default: {
				// This branch casts only third and fourth; first and second are forwarded to
				// LifecycleEffectKt.a as plain Objects.
				LifecycleOwner lifecycleOwner = (LifecycleOwner) this.third;
				Function1 effects = (Function1) this.fourth;
				Composer composer = (Composer) composerObject;
				int changed = RecomposeScopeImplKt.updateChangedFlags(this.flags | 1);
				LifecycleEffectKt.a(this.first, this.second, lifecycleOwner, effects, composer, changed);
				return Unit.INSTANCE;
			}
		}
	}
}
