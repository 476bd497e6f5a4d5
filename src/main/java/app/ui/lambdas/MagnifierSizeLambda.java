/*
 * Converts sizes using a density and builds a magnifier modifier, with every variant sharing one
 * density and one MutableState. Variant 1 returns a MagnifierElement whose size callback is a new
 * variant-2 instance over the same density and state. When Magnifier_androidKt.a() is false, it
 * returns plain Modifier.Companion instead. Variant 2 stores a packed IntSize and variant 0 stores
 * a Dp, so the state's value type depends on which instance last wrote to it.
 */
package app.ui.lambdas;

import androidx.compose.foundation.MagnifierElement;
import androidx.compose.foundation.Magnifier_androidKt;
import androidx.compose.foundation.PlatformMagnifierFactory;
import androidx.compose.runtime.MutableState;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.Dp;
import androidx.compose.ui.unit.DpSize;
import androidx.compose.ui.unit.IntSize;

import editor.CallbackInvoker;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class MagnifierSizeLambda
		implements Function1 {
	public final int variant;

	public final Density density;

	public final MutableState state;

	public MagnifierSizeLambda(Density density, MutableState state, int variant) {
		this.variant = variant;
		this.density = density;
		this.state = state;
	}

	@Override
	public final Object invoke(Object argument) {
		switch (this.variant) {
			case 0: {
				// lower 32 bits of the packed size hold the height
				int height = (int) (((IntSize) argument).a & 0xffffffffL);
				float heightDp = this.density.o1(height);
				Dp dp = new Dp(heightDp);
				// Each call overwrites the state, so only the most recently reported height is
				// kept.
				this.state.setValue(dp);
				return Unit.INSTANCE;
			}
			case 1: {
				Function0 center = (Function0) argument;
				Object result = Modifier.Companion;
				CallbackInvoker sourceCenter = new CallbackInvoker(5, center);
				MagnifierSizeLambda onSizeChanged = new MagnifierSizeLambda(this.density, this.state, 2);
				PlatformMagnifierFactory factory = PlatformMagnifierFactory.Companion.a();
				long size = DpSize.c;
				float unspecified = Dp.d;
				if (Magnifier_androidKt.a()) {
					// The factory is looked up a second time only when the first lookup gave null.
					PlatformMagnifierFactory platformFactory = factory == null ? PlatformMagnifierFactory.Companion.a()
							: factory;
					MagnifierElement element = new MagnifierElement(sourceCenter, onSizeChanged, size, unspecified, unspecified, platformFactory);
					result = element;
				}
				return result;
			}
			default: {
				DpSize size = (DpSize) argument;
				float width = DpSize.b(size.a);
				Density density = this.density;
				// width in the upper 32 bits, height in the lower 32 bits
				long packed = (long) density.F0(width) << 32 | density.F0(DpSize.a(size.a)) & 0xffffffffL;
				IntSize intSize = new IntSize(packed);
				this.state.setValue(intSize);
				return Unit.INSTANCE;
			}
		}
	}
}
