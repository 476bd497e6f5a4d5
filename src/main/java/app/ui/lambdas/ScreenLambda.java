/*
 * Bundles four captured values and a caseIndex into one Function2, which the Compose runtime calls
 * with a Composer and an Integer of changed flags. invoke casts the four slots according to
 * caseIndex. Most branches forward them straight to a screen composable: editor blocks,
 * achievement list, toolbar user info, playback, statistics, floating menu reaction, retry
 * placeholder, banned content, list item or header subtitle. Cases 1, 2, 9 and 12 build content
 * inline: a positioned box with a context menu, a GIF bottom sheet, a donation amount field and a
 * dates menu under a graphics layer. Those inline cases test the bits of p2 first, and reuse
 * objects across compositions by comparing composer values against an empty marker.
 */
package app.ui.lambdas;

import android.view.ViewGroup;

import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxScopeInstance;
import androidx.compose.foundation.layout.IntrinsicKt;
import androidx.compose.foundation.layout.IntrinsicSize;
import androidx.compose.foundation.layout.PaddingKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import androidx.compose.foundation.text.contextmenu.provider.BasicTextContextMenuProvider;
import androidx.compose.foundation.text.selection.TextSelectionColors;
import androidx.compose.material3.SurfaceKt;
import androidx.compose.runtime.ComposablesKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.ComposerKt;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.OpaqueKey;
import androidx.compose.runtime.PersistentCompositionLocalMap;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.runtime.State;
import androidx.compose.runtime.Updater;
import androidx.compose.runtime.internal.ComposableLambdaImpl;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.focus.FocusRequester;
import androidx.compose.ui.focus.FocusRequesterModifierKt;
import androidx.compose.ui.graphics.Color;
import androidx.compose.ui.graphics.GraphicsLayerModifierKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.layout.OnGloballyPositionedModifierKt;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.ComposeView;
import androidx.compose.ui.text.AnnotatedString;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.input.ImeAction;
import androidx.compose.ui.text.input.KeyboardType;
import androidx.compose.ui.text.input.TextFieldValue;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;

import app.callbacks.DismissErrorDialogAction;
import app.callbacks.StateSetter;
import app.callbacks2.MappingCallback;
import app.compose.sheets.SheetContentLambda;
import app.compose.updater.AdapterHelpers;
import app.graphics.LayerTransform;
import app.menu.DatesMenuContent;
import app.ui.callbacks3.TaggedLambda;

import ru.galnelio.core_common.compose.FillParentRetryPlaceholderKt;
import ru.galnelio.core_common.compose.bottomSheet.composeWrapper.BottomSheetLifecycleKt;
import ru.galnelio.core_common.compose.cell.ItemKt;
import ru.galnelio.core_common.compose.list.ImmutableList;
import ru.galnelio.core_common.compose.textField.SimpleTextFieldKt;
import ru.galnelio.core_theme.AppTheme;
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListScreenKt;
import ru.galnelio.feature_achievements.mvvm.achievementList.AchievementListViewModel;
import ru.galnelio.feature_donation.mvvm.donationAmount.DonationAmountScreenKt;
import ru.galnelio.feature_donation.mvvm.donationAmount.components.FiveDigitSpaceTransformation;
import ru.galnelio.feature_editor_ui.mvvm.EditorScreenKt;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorBlockCallbacks;
import ru.galnelio.feature_editor_ui.mvvm.model.EditorState;
import ru.galnelio.feature_editor_ui.toolbar.ToolbarTopic;
import ru.galnelio.feature_editor_ui.toolbar.ToolbarUser;
import ru.galnelio.feature_editor_ui.toolbar.ToolbarUserInfoKt;
import ru.galnelio.feature_gallery.component.PlaybackKt;
import ru.galnelio.feature_gallery.component.PlaybackState;
import ru.galnelio.feature_notifications.bans.BannedContentScreenKt;
import ru.galnelio.feature_notifications.bans.model.BannedContentState;
import ru.galnelio.feature_post.ui.component.DatesMenuKt;
import ru.galnelio.feature_post.ui.component.DatesMenuState;
import ru.galnelio.feature_post.ui.component.HeaderSubtitleKt;
import ru.galnelio.feature_post.ui.component.HeaderSubtitleState;
import ru.galnelio.feature_statistics.mvvm.StatisticsScreenKt;
import ru.galnelio.feature_statistics.mvvm.components.StatisticsToolbarState;
import ru.galnelio.feature_statistics.mvvm.model.StatisticsState;
import ru.galnelio.osnova.mvvm.gif.model.GifBottomSheetCallbacks;
import ru.galnelio.osnova.mvvm.gif.model.GifSettings;
import ru.galnelio.osnova.view.widget.floatingMenu.FloatingMenuItemData;
import ru.galnelio.osnova.view.widget.floatingMenu.FloatingMenuKt;

// Composable lambda holding four captured values; caseIndex selects which content is composed.
public final class ScreenLambda implements Function2 {
    /**
     * Picks the branch in invoke. Values 0 to 12 select specific content; any other value,
     * including a negative one, falls through to HeaderSubtitle.
     */
    public final int caseIndex;

    // captures
    public final Object valueB;
    /**
     * Slots B to E carry whatever the selected branch needs, and their types are known only from
     * caseIndex. If constructor arguments are paired with the wrong caseIndex, the mismatch shows
     * up as a ClassCastException when invoke casts a non-null value.
     */
    public final Object valueC;
    public final Object valueD;
    public final Object valueE;

    /**
     * General constructor: the caller supplies caseIndex and must pass the four values in exactly
     * the order that branch casts them, from valueB to valueE.
     */
    public ScreenLambda(Object first, Object second, Object third, Object fourth, int caseIndex) {
        this.caseIndex = caseIndex;
        this.valueB = first;
        this.valueC = second;
        this.valueD = third;
        this.valueE = fourth;
    }

    /**
     * Same as the five-argument form, with an extra int ahead of caseIndex; only caseIndex and the
     * four values are stored.
     */
    public ScreenLambda(Object first, Object second, Object third, Object fourth, int flags, int caseIndex) {
        this.caseIndex = caseIndex;
        this.valueB = first;
        this.valueC = second;
        this.valueD = third;
        this.valueE = fourth;
    }

    /**
     * Fixes case 3, storing viewModel in valueC and contentTitle in valueB, the reverse of the
     * parameter order. The case-3 branch of invoke reads them with the same swap, so the two must
     * change together.
     */
    public ScreenLambda(AchievementListViewModel viewModel, Function2 contentTitle, Function1 onAchievementClick, Function0 issueAction, int flags) {
        this.caseIndex = 3;
        this.valueC = viewModel;
        this.valueB = contentTitle;
        this.valueD = onAchievementClick;
        this.valueE = issueAction;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        final int caseIndex = this.caseIndex;
        // empty is compared with composer values in cases 1, 9 and 12 to decide whether a reusable
        // object still has to be created and stored.
        Object empty = Composer.Companion.b;
        // Stays false and serves only as the else value of the ternary in case 9, so that
        // condition reduces to (p3 & 3) != 2, the same test cases 1, 2 and 12 use.
        boolean shouldRecomposeOnState = false;

        Composer p0;
        Integer p3;

        Modifier targetModifier;
        GifSettings gifSettings;
        ViewGroup rootView;

        // Forwards the four slots in stored order to EditorBlocks and returns Unit at once,
        // without reaching the shared return at the end.
        if (caseIndex == 0) {
            Function2 content = (Function2) valueB;
            ImmutableList blocks = (ImmutableList) valueC;
            EditorState.Edit.Mode mode = (EditorState.Edit.Mode) valueD;
            EditorBlockCallbacks callbacks = (EditorBlockCallbacks) valueE;
            Composer c = (Composer) p1;
            EditorScreenKt.EditorBlocks(content, blocks, mode, callbacks, c, RecomposeScopeImplKt.updateChangedFlags(1));
            return Unit.INSTANCE;
        } else if (caseIndex == 1) {
            Modifier targetModifier1 = (Modifier) valueB;
            MutableState isExpanded1 = (MutableState) valueC;
            ComposableLambdaImpl contentTitle = (ComposableLambdaImpl) valueD;
            BasicTextContextMenuProvider basicTextContextMenuProvider = (BasicTextContextMenuProvider) valueE;
            p0 = (Composer) p1;
            p3 = (Integer) p2;
            // The first argument is bit 0 of p3, and the second is true unless the low two bits
            // equal 2. For example, p3 = 2 gives (0, false), p3 = 3 gives (1, true) and p3 = 6
            // gives (0, false). When the call returns false, nothing is composed and the else
            // branch runs instead.
            if (p0.p(p3 & 1, (p3 & 3) != 2)) {
                OpaqueKey tmpCollectionIndex = ComposerKt.a_3;
                // remembered layout callback writing into the state
                Object localIsExpanded;
                // The StateSetter around isExpanded1 is built only when the composer hands back
                // empty, which happens on the first pass. Later passes use the stored instance, so
                // onGloballyPositioned receives the same Function1 object each time.
                if ((localIsExpanded = p0.x()) == empty) {
                    localIsExpanded = new StateSetter(isExpanded1, 3);
                    p0.q(localIsExpanded);
                }
                // The positioning callback is chained onto the caller's modifier before that
                // modifier is materialized, so the box node built below carries it.
                targetModifier1 = OnGloballyPositionedModifierKt.onGloballyPositioned(targetModifier1, (Function1) localIsExpanded);

                // Box measure policy with Alignment.Companion.b and true; case 12 builds the same
                // kind of policy with false.
                final MeasurePolicy boxPolicy1 = BoxKt.d(Alignment.Companion.b, true);
                int hashCode = Long.hashCode(p0.l());
                PersistentCompositionLocalMap map = p0.n();
                Modifier materialized = ComposedModifierKt.c(p0, targetModifier1);
                final Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.b;
                // Node setup continues only when j() is non-null; otherwise invalidApplier is
                // called and the throw ends the branch with a NullPointerException.
                if (p0.j() == null) {
                    ComposablesKt.invalidApplier();
                    throw null;
                }
                p0.C();
                if (p0.f()) {
                    p0.D(constructor);
                } else {
                    p0.o();
                }

                // The measure policy, composition locals, hash of l() and materialized modifier
                // are written to the node in this order, before any child content is composed.
                Updater.c(p0, boxPolicy1, ComposeUiNode.Companion.g);
                Updater.c(p0, map, ComposeUiNode.Companion.f);
                Updater.a(p0, hashCode, ComposeUiNode.Companion.j);
                Updater.b(p0, ComposeUiNode.Companion.k);
                Updater.c(p0, materialized, ComposeUiNode.Companion.d);

                {
                    final BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;

                    // contentTitle is composed first and the context menu provider second, both
                    // before r(), so both belong to the box opened above.
                    contentTitle.invoke(p0, 0);
                    Object dismissAction;
                    // Built once, like the StateSetter, and it wraps the same isExpanded1 state.
                    // As a result, the positioning callback and the menu's dismiss action work on
                    // a single shared state.
                    if ((dismissAction = p0.x()) == empty) {
                        dismissAction = new DismissErrorDialogAction(isExpanded1, 9);
                        p0.q(dismissAction);
                    }
                    basicTextContextMenuProvider.b(6, p0, (Function0) dismissAction);
                    p0.r();
                }

            } else {
                p0.F();
            }
        } else if (caseIndex == 2) {
            rootView = (ViewGroup) valueB;
            ComposeView bottomSheet = (ComposeView) valueC;
            gifSettings = (GifSettings) valueD;
            GifBottomSheetCallbacks gifSettingsCallbacks = (GifBottomSheetCallbacks) valueE;
            p0 = (Composer) p1;
            p3 = (Integer) p2;
            // Uses the same p3 bit test as case 1. rootView and bottomSheet go straight to
            // BottomSheetLifecycle. The sheet content is a ComposableLambdaImpl wrapping a
            // SheetContentLambda that is newly built on each pass and carries the GIF settings and
            // callbacks.
            if (p0.p(p3 & 1, (p3 & 3) != 2)) {
                OpaqueKey tmpCollectionIndex = ComposerKt.a_3;
                BottomSheetLifecycleKt.BottomSheetLifecycle(rootView, bottomSheet, true, null, ComposableLambdaKt.b(-101101057, new SheetContentLambda(0, gifSettings, gifSettingsCallbacks), p0), p0, 25024, 8);
            } else {
                p0.F();
            }
        } else if (caseIndex == 3) {
            // Reads valueC as the view model and valueB as the title content, matching the swapped
            // order used by the dedicated constructor.
            AchievementListViewModel viewModel = (AchievementListViewModel) valueC;
            Function2 contentTitle = (Function2) valueB;
            Function1 onAchievementClick = (Function1) valueD;
            Function0 issueAction = (Function0) valueE;
            p0 = (Composer) p1;
            AchievementListScreenKt.AchievementListScreen(viewModel, contentTitle, onAchievementClick, issueAction, p0, RecomposeScopeImplKt.updateChangedFlags(1));
        } else if (caseIndex == 4) {
            // Cases 4 to 8 share one pattern: cast the four slots in stored order and forward them
            // with updateChangedFlags(1), without testing p3 first.
            Modifier targetModifier2 = (Modifier) valueB;
            ToolbarUser toolbarUser = (ToolbarUser) valueC;
            ToolbarTopic toolbarTopic = (ToolbarTopic) valueD;
            Function0 onTopicClick = (Function0) valueE;
            p0 = (Composer) p1;
            ToolbarUserInfoKt.ToolbarUserInfo(targetModifier2, toolbarUser, toolbarTopic, onTopicClick, p0, RecomposeScopeImplKt.updateChangedFlags(1));
        } else if (caseIndex == 5) {
            Modifier modifier1 = (Modifier) valueB;
            PlaybackState playbackState = (PlaybackState) valueC;
            Function1 onChange = (Function1) valueD;
            Function0 onClick = (Function0) valueE;
            p0 = (Composer) p1;
            PlaybackKt.Playback(modifier1, playbackState, onChange, onClick, p0, RecomposeScopeImplKt.updateChangedFlags(1));
        } else if (caseIndex == 6) {
            StatisticsToolbarState toolbarState = (StatisticsToolbarState) valueB;
            StatisticsState statisticsState = (StatisticsState) valueC;
            Function1 timeFrameCallback = (Function1) valueD;
            Function0 onBackClick = (Function0) valueE;
            p0 = (Composer) p1;
            StatisticsScreenKt.StatisticsScreen(toolbarState, statisticsState, timeFrameCallback, onBackClick, p0, RecomposeScopeImplKt.updateChangedFlags(1));
        } else if (caseIndex == 7) {
            Modifier modifier2 = (Modifier) valueB;
            FloatingMenuItemData.Reaction reaction = (FloatingMenuItemData.Reaction) valueC;
            Function1 fastAnswerClick = (Function1) valueD;
            Function0 regularAnswerClick = (Function0) valueE;
            p0 = (Composer) p1;
            FloatingMenuKt.FloatingMenuReaction(modifier2, reaction, fastAnswerClick, regularAnswerClick, p0, RecomposeScopeImplKt.updateChangedFlags(1));
        } else if (caseIndex == 8) {
            targetModifier = (Modifier) valueB;
            String title = (String) valueC;
            String errorMessage = (String) valueD;
            Function0 onRetryClick = (Function0) valueE;
            p0 = (Composer) p1;
            FillParentRetryPlaceholderKt.FillParentRetryPlaceholder(targetModifier, title, errorMessage, onRetryClick, p0, RecomposeScopeImplKt.updateChangedFlags(1));
        } else if (caseIndex == 9) {
            // Donation amount field: valueB is the focus requester, valueC the submit callback,
            // valueD the change callback and valueE the MutableState holding the current
            // TextFieldValue.
            FocusRequester requester = (FocusRequester) valueB;
            Function0 onSubmitAction = (Function0) valueC;
            Function1 onValueChange = (Function1) valueD;
            MutableState state = (MutableState) valueE;
            p0 = (Composer) p1;
            p3 = (Integer) p2;

            TextStyle tableStyle = DonationAmountScreenKt.amountTextStyle;
            // Create the donation amount field
            if (p0.p(p3 & 1, (p3 & 3) != 2 ? true : shouldRecomposeOnState)) {

                OpaqueKey tmpCollectionIndex = ComposerKt.a_3;

                {

                    // The modifier starts from Modifier.Companion with intrinsic Min sizing and
                    // then adds the same requester that the keyboard action captures below.
                    final Modifier composedModifier = FocusRequesterModifierKt.focusRequester(IntrinsicKt.b(Modifier.Companion,
                                    IntrinsicSize.Min),
                            requester);

                    // Reading the MutableState during composition means that writing a new
                    // TextFieldValue into it leads to this branch being composed again with the
                    // new text.
                    final TextFieldValue textFieldValue = (TextFieldValue) state.getValue();

                    // Copies DonationAmountScreenKt.amountTextStyle and overrides only the color,
                    // taken from the theme through themeColorComposer.
                    final TextStyle style = TextStyle.a(DonationAmountScreenKt.amountTextStyle, AdapterHelpers.themeColorComposer(AppTheme.INSTANCE, p0), 0L, null, null, 0L, 0, 0L, null, null, 16777214);
                    long l = AppTheme.getColorScheme(p0).getCursorColor();

                    // The cursor is drawn with a solid brush in the theme's cursor color.
                    final SolidColor cursorBrush = new SolidColor(l);

                    final KeyboardOptions amountKeyboardOptions = KeyboardOptions.i;
                    final int keyboardType = KeyboardType.e;
                    final int actionIfOptionsNull = ImeAction.j;

                    final KeyboardOptions keyboardOptions = KeyboardOptions.a(amountKeyboardOptions, keyboardType, actionIfOptionsNull, 115);

                    // remembered keyboard action, recreated when the submit callback changes
                    boolean submitChanged = p0.M(onSubmitAction);
                    // The TaggedLambda that captures requester and onSubmitAction is rebuilt
                    // whenever M(onSubmitAction) returns true, or on the first pass when the slot
                    // holds empty. Otherwise the stored instance is reused.
                    Object forSubmit = p0.x();
                    if (submitChanged || forSubmit == empty) {
                        forSubmit = new TaggedLambda(21, requester, onSubmitAction);
                        p0.q(forSubmit);
                    }

                    // Only the first action slot of KeyboardActions gets the submit handler; the
                    // other two slots are passed null.
                    final KeyboardActions keyboardActions = new KeyboardActions((Function1) forSubmit, null, null, 62);

                    final long color = Color.h;

                    long color2 = AppTheme.getColorScheme(p0).getSelectionColor();
                    // Selection colors pair Color.h with the theme's selection color.
                    final TextSelectionColors selectionColors = new TextSelectionColors(color, color2);
                    // A new FiveDigitSpaceTransformation is created on every pass through this
                    // branch and passed as the visual transformation.
                    final FiveDigitSpaceTransformation visualTransformation = new FiveDigitSpaceTransformation();

                    // remembered value listener, recreated when the change callback changes
                    boolean valueChangeChanged = p0.M(onValueChange);
                    // MappingCallback wraps onValueChange and follows the same rebuild rule as the
                    // submit action: it is rebuilt when M reports the callback changed, or when
                    // the slot holds empty.
                    Object onValueChange2 = p0.x();
                    if (valueChangeChanged || onValueChange2 == empty) {
                        onValueChange2 = new MappingCallback(5, onValueChange);
                        p0.q(onValueChange2);
                    }

                    final int a10 = 0;

                    // Arguments are the value, the listener, the modifier, two false flags, the
                    // style, the keyboard options and actions, then 1 and 0, the transformation,
                    // the cursor brush and the selection colors. The three trailing ints come
                    // after the composer.
                    SimpleTextFieldKt.SimpleTextField(textFieldValue,
                            (Function1) onValueChange2,
                            composedModifier,
                            false,
                            false,
                            style,
                            keyboardOptions,
                            keyboardActions,
                            1,
                            0,
                            visualTransformation,
                            null,
                            null,
                            cursorBrush,
                            selectionColors,
                            null,
                            0L,
                            false,
                            null,
                            p0,
                            100663296,
                            a10,
                            498200);
                }


            } else {
                p0.F();
            }
        } else if (caseIndex == 10) {
            // Forwards the title, subtitle, ban state and back action to BannedContentScreen in
            // stored order.
            final String title = (String) valueB;
            final AnnotatedString subtitleText = (AnnotatedString) valueC;
            final BannedContentState state = (BannedContentState) valueD;
            final Function0 goBack = (Function0) valueE;
            p0 = (Composer) p1;
            BannedContentScreenKt.BannedContentScreen(title, subtitleText, state, goBack, p0, RecomposeScopeImplKt.updateChangedFlags(1));
        } else if (caseIndex == 11) {
            final Modifier externalModifier = (Modifier) valueB;
            final Function3 titleContent = (Function3) valueC;
            final Function3 itemTitleContent = (Function3) valueD;
            final Function3 actionContent = (Function3) valueE;
            p0 = (Composer) p1;
            // Unlike the branches passing 1, this one gives 3505 to updateChangedFlags, and the
            // default branch gives 7.
            final int changedFlags = RecomposeScopeImplKt.updateChangedFlags(3505);
            ItemKt.Item(externalModifier, titleContent, itemTitleContent, actionContent, p0, changedFlags);
        } else if (caseIndex == 12) {
            final State horizontalDragOffset = (State) valueB;
            final State indexState = (State) valueC;
            targetModifier = (Modifier) valueD;
            final DatesMenuState menuState = (DatesMenuState) valueE;
            p0 = (Composer) p1;
            p3 = (Integer) p2;
            if (p0.p(p3 & 1, (p3 & 3) != 2)) {
                OpaqueKey tmpCollectionIndex = ComposerKt.a_3;
                Modifier.Companion companion = Modifier.Companion;
                // remembered layer block, recreated when either state changes
                boolean statesChanged = p0.M(horizontalDragOffset) | p0.M(indexState);
                // The LayerTransform over both State objects is rebuilt when either M call returns
                // true, or on the first pass. The single | evaluates both M calls every time,
                // whereas || would skip the second after a true first result.
                Object layerBlock = p0.x();
                if (statesChanged || layerBlock == empty) {
                    layerBlock = new LayerTransform(horizontalDragOffset, indexState, 2);
                    p0.q(layerBlock);
                }
                // The graphics layer is applied to a fresh Modifier.Companion, not to
                // targetModifier, which goes to DatesMenuContent instead.
                Modifier layerModifier = GraphicsLayerModifierKt.graphicsLayer(companion, (Function1) layerBlock);

                // Uses the same node-building sequence as case 1, here with false as the policy's
                // second argument.
                final MeasurePolicy boxPolicy = BoxKt.d(Alignment.Companion.b, false);
                int hashCode = Long.hashCode(p0.l());
                PersistentCompositionLocalMap map = p0.n();
                Modifier materialized = ComposedModifierKt.c(p0, layerModifier);
                final Function0<ComposeUiNode> constructor = ComposeUiNode.Companion.b;
                if (p0.j() == null) {
                    ComposablesKt.invalidApplier();
                    throw null;
                }
                p0.C();
                if (p0.f()) {
                    p0.D(constructor);
                } else {
                    p0.o();
                }

                Updater.c(p0, boxPolicy, ComposeUiNode.Companion.g);
                Updater.c(p0, map, ComposeUiNode.Companion.f);
                Updater.a(p0, hashCode, ComposeUiNode.Companion.j);
                Updater.b(p0, ComposeUiNode.Companion.k);
                Updater.c(p0, materialized, ComposeUiNode.Companion.d);

                final BoxScopeInstance boxScope = BoxScopeInstance.INSTANCE;
                // The same shape instance goes to both the Surface and DatesMenuContent.
                RoundedCornerShape shape = RoundedCornerShapeKt.a(14);
                Modifier surfaceModifier = PaddingKt.j(companion, 0.0F, 11, 0.0F, 0.0F, 13);
                SurfaceKt.a(surfaceModifier, shape, Color.h, 0L, 0.0F, 8,
                        ComposableLambdaKt.b(-886461672, new DatesMenuContent(targetModifier, shape, menuState), p0),
                        p0, 12779910, 88);
                // The arrow is composed after the Surface inside the same box, aligned through the
                // box scope with Alignment.Companion.c, and the box is then closed with r().
                DatesMenuKt.DatesMenuArrow(boxScope.align(companion, Alignment.Companion.c), p0, 0);
                p0.r();
            } else {
                p0.F();
            }
        } else {
            // Default branch: any caseIndex not matched above, such as 13 or -1, renders
            // HeaderSubtitle with updateChangedFlags(7).
            final Modifier modifier = (Modifier) valueB;
            final HeaderSubtitleState subtitleState = (HeaderSubtitleState) valueC;
            final Function0 onPrimaryClick = (Function0) valueD;
            final Function0 onSecondaryClick = (Function0) valueE;
            p0 = (Composer) p1;
            HeaderSubtitleKt.HeaderSubtitle(modifier, subtitleState, onPrimaryClick, onSecondaryClick, p0, RecomposeScopeImplKt.updateChangedFlags(7));
        }
        // Every branch except case 0 reaches this shared return, including the inline ones whose
        // bit test failed.
        return Unit.INSTANCE;
    }

}
