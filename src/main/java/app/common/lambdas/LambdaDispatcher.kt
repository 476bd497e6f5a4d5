/*
 * Maps a fixed integer case to one of many small, unrelated functions. Each function takes one
 * untyped argument, casts it to the type that case expects, and returns a value or Unit. The cases
 * build text-deletion commands from a text-field selection, a scroller position, link style
 * ranges, animated transitions between version states, a filtered list of text-processing
 * activities, and string style ranges. An argument of the wrong type makes the cast throw
 * ClassCastException, and any index not listed, negatives included, falls through to the final tag
 * check.
 */
package app.common.lambdas

import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.content.pm.ResolveInfo
import android.view.View
import androidx.compose.animation.AnimatedContentKt
import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterExitTransitionKt
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.core.TweenSpec
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.text.StringHelpers_androidKt
import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.foundation.text.selection.TextFieldPreparedSelection
import androidx.compose.ui.graphics.CompositingStrategy
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextLinkStyles
import androidx.compose.ui.text.input.DeleteSurroundingTextCommand
import androidx.compose.ui.unit.IntOffset
import kotlin.ranges.IntRange
import ru.galnelio.core_utils.style.StringStyle
import ru.galnelio.feature_editor_ui.component.tools.fadeTweenSpec
import ru.galnelio.feature_editor_ui.component.tools.slideTweenSpec
import ru.galnelio.feature_editor_ui.mvvm.model.VersionHistoryState
import ru.galnelio.feature_editor_ui.post.PostConfig
import ru.galnelio.feature_editor_ui.post.tool.EditorTool
import transitions.SlideOffsetLambda

/**
 * caseIndex is set once at construction, so every call to invoke on an instance runs the same
 * branch.
 */
class LambdaDispatcher(val caseIndex: Int) : (Any?) -> Any? {

    override fun invoke(p1: Any?): Any? {
        return when (caseIndex) {
            0 -> {
                val selection = p1 as TextFieldPreparedSelection
                val text: String = selection.g.b
                // Masking with 0xffffffffL keeps only the low 32 bits of f before the Int
                // conversion, so upper bits never reach the offset; for example,
                // 0x0000000500000003 gives 3.
                val end = (selection.f and 0xffffffffL).toInt()
                val nextBreak = StringHelpers_androidKt.a(end, text)
                // A result of -1 yields null, meaning no command. Otherwise the command deletes
                // forward from end up to nextBreak; for example, end 3 and nextBreak 7 give
                // DeleteSurroundingTextCommand(0, 4).
                if (nextBreak != -1) {
                    DeleteSurroundingTextCommand(0, nextBreak - (selection.f and 0xffffffffL).toInt())
                } else {
                    null
                }
            }

            1 -> {
                val selection = p1 as TextFieldPreparedSelection
                // If d() returns null, the branch returns null. Otherwise it deletes the
                // characters before the offset down to index; for example, offset 10 and index 6
                // give (4, 0).
                selection.d()?.let { index ->
                    DeleteSurroundingTextCommand((selection.f and 0xffffffffL).toInt() - index.toInt(), 0)
                }
            }

            // Like case 1, but it deletes forward: an index of 9 with an offset of 5 gives (0, 4).
            2 -> {
                val selection = p1 as TextFieldPreparedSelection
                selection.c()?.let { index ->
                    DeleteSurroundingTextCommand(0, index.toInt() - (selection.f and 0xffffffffL).toInt())
                }
            }

            // Same shape as case 1 (deleting before the offset), but the index comes from b().
            3 -> {
                val selection = p1 as TextFieldPreparedSelection
                selection.b()?.let { index ->
                    DeleteSurroundingTextCommand((selection.f and 0xffffffffL).toInt() - index.toInt(), 0)
                }
            }

            // Same shape as case 2 (deleting after the offset), but the index comes from a().
            4 -> {
                val selection = p1 as TextFieldPreparedSelection
                selection.a()?.let { index ->
                    DeleteSurroundingTextCommand(0, index.toInt() - (selection.f and 0xffffffffL).toInt())
                }
            }

            5 -> {
                // The list must hold a Float at index 0 and a Boolean at index 1; a shorter list
                // throws IndexOutOfBoundsException.
                val otherValues = p1 as List<*>
                val orientation = if (otherValues[1] as Boolean) Orientation.Vertical else Orientation.Horizontal
                TextFieldScrollerPosition(orientation, otherValues[0] as Float)
            }

            6 -> {
                val range = p1 as AnnotatedString.Range<*>
                val item = range.a
                if (item is LinkAnnotation) {
                    val styles: TextLinkStyles? = item.b()
                    // A second range is added only when the link has styles and at least one of
                    // their four fields is non-null.
                    if (styles != null && (styles.a != null || styles.b != null || styles.c != null || styles.d != null)) {
                        // The style is read again from the annotation; if it is null, a SpanStyle
                        // built from default arguments is used instead.
                        val linkStyle: SpanStyle = (range.a as LinkAnnotation).b()?.a
                            ?: SpanStyle(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65535)
                        // The original range is kept, and a SpanStyle range is added that reuses
                        // its b and c values.
                        return listOf(range, AnnotatedString.Range(range.b, range.c, linkStyle))
                    }
                }
                // Non-link items and unstyled links come back as a one-element list, so the result
                // is never empty.
                listOf(range)
            }

            7 -> {
                val semanticsPropertyReceiver = p1 as SemanticsPropertyReceiver
                // Sets the property with Unit as its value; the branch itself returns Unit.
                semanticsPropertyReceiver.b(SemanticsProperties.C, Unit)
                Unit
            }

            8 -> (p1 as EditorTool<*>).let { it.getId() }
            9 -> {
                val transitionScope = p1 as AnimatedContentTransitionScope<*>
                // If either state is Loading, or the two are not both Content, control falls
                // through to the plain fade at the end of this case.
                if (transitionScope.f() as VersionHistoryState.SelectedVersionState !is VersionHistoryState.SelectedVersionState.Loading &&
                    transitionScope.d() as VersionHistoryState.SelectedVersionState !is VersionHistoryState.SelectedVersionState.Loading
                ) {
                    if (transitionScope.f() as VersionHistoryState.SelectedVersionState is VersionHistoryState.SelectedVersionState.Content &&
                        transitionScope.d() as VersionHistoryState.SelectedVersionState is VersionHistoryState.SelectedVersionState.Content
                    ) {
                        val targetIndex = (transitionScope.f() as VersionHistoryState.SelectedVersionState.Content).index
                        // Slide direction follows the order of the two versions
                        val offsetFraction =
                            if ((transitionScope.d() as VersionHistoryState.SelectedVersionState.Content).index > targetIndex) 0.1 else -0.1
                        val fadeSpec: TweenSpec<Float> = fadeTweenSpec
                        val enter: EnterTransition = EnterExitTransitionKt.c(fadeSpec, 2)
                        val slideSpec: TweenSpec<IntOffset> = slideTweenSpec
                        // Enter pairs a fade with a slide in, and exit pairs a fade with a slide
                        // out. Both slides share one fraction, through SlideOffsetLambda cases 0
                        // and 1.
                        return AnimatedContentKt.c(
                            enter.b(EnterExitTransitionKt.g(slideSpec, SlideOffsetLambda(0, offsetFraction))),
                            EnterExitTransitionKt.d(fadeSpec, 2)
                                .b(EnterExitTransitionKt.h(slideSpec, SlideOffsetLambda(1, offsetFraction)))
                        )
                    }
                }
                // Fallback transition: a fade in and a fade out with no slide.
                AnimatedContentKt.c(EnterExitTransitionKt.c(null, 3), EnterExitTransitionKt.d(null, 3))
            }

            10 -> {
                val context = p1 as Context
                // Lists the activities that accept the PROCESS_TEXT action for plain text, queried
                // with no flags.
                val resolveInfos: List<ResolveInfo> = context.packageManager.queryIntentActivities(
                    Intent().setAction("android.intent.action.PROCESS_TEXT").setType("text/plain"), 0
                )
                // Sized for every match, although the filter below may keep fewer.
                val result = ArrayList<ResolveInfo>(resolveInfos.size)
                for (i in 0 until resolveInfos.size) {
                    val info = resolveInfos[i]
                    // Activities of other apps must be exported and allowed for this app
                    if (context.packageName != info.activityInfo.packageName) {
                        val activityInfo: ActivityInfo = info.activityInfo
                        if (!activityInfo.exported) {
                            continue
                        }
                        val permission = activityInfo.permission
                        if (permission != null && context.checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                            continue
                        }
                    }
                    // Activities from this app are kept without the exported and permission
                    // checks.
                    result.add(info)
                }
                result
            }

            // Cases 11 to 14 and case 20 only check that the argument is a View, then return Unit.
            11 -> { p1 as View; Unit }
            12 -> { p1 as View; Unit }
            13 -> { p1 as View; Unit }
            14 -> { p1 as View; Unit }
            // Cases 15 to 17 wrap the given range in an italic, link, or bold style.
            15 -> (p1 as IntRange).let { StringStyle.Italic(it) }

            16 -> (p1 as IntRange).let { StringStyle.Link(it) }
            17 -> (p1 as IntRange).let { StringStyle.Bold(it) }
            18 -> {
                val graphicsLayerScope = p1 as GraphicsLayerScope
                graphicsLayerScope.j0(CompositingStrategy.b)
                Unit
            }

            // Returns the post's topic id. Case 20 below is a View-only no-op, and every other
            // index returns whether the view's tag equals "num-marker".
            19 -> (p1 as PostConfig).let { it.topicId }
            20 -> { p1 as View; Unit }
            else -> (p1 as View).let { view -> view.getTag() == "num-marker" }
        }
    }
}
