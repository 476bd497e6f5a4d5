/*
 * Holds every argument of one SingleLineText call so the call can be replayed later as a Function2
 * of composer and changed value. invoke passes the stored values back unchanged, except for the
 * flags.
 */
package app.ui.text;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.style.TextAlign;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ru.galnelio.core_common.compose.text.SingleLineTextKt;

public final class StyledTextContent implements Function2 {

	public final String text;

	public final Modifier modifier;

	public final TextStyle textStyle;

	public final int maxLines;

	public final TextAlign textAlign;

	/**
	 * Before replay, bit 0 is forced on and the result goes through RecomposeScopeImplKt.a; for
	 * example, 6 becomes 7 and 7 stays 7.
	 */
	public final int changedFlags;

	public final int changedDefaults;

	public StyledTextContent(
			final String text,
			final Modifier modifier,
			final TextStyle textStyle,
			final int maxLines,
			final TextAlign textAlign,
			final int changedFlags,
			final int changedDefaults
	) {
		this.text = text;
		this.modifier = modifier;
		this.textStyle = textStyle;
		this.maxLines = maxLines;
		this.textAlign = textAlign;
		this.changedFlags = changedFlags;
		this.changedDefaults = changedDefaults;
	}

	@Override
	public final Object invoke(Object composer, Object changed) {
		// changed must be a Number, or this cast throws. The flags passed on come from
		// changedFlags, not from this argument.
		int intValue = ((Number) changed).intValue();
		SingleLineTextKt.SingleLineText(
				this.text, this.modifier, this.textStyle, this.maxLines, this.textAlign,
				(Composer) composer, RecomposeScopeImplKt.a(this.changedFlags | 1), this.changedDefaults
		);
		return Unit.a;
	}
}
