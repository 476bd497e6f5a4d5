/*
 * Encodes one value into a Firebase ValueEncoderContext, as a String when mode is 0 and as a
 * Boolean for any other mode.
 */
package data.encoding;

import com.google.firebase.encoders.ValueEncoder;
import com.google.firebase.encoders.ValueEncoderContext;

import java.io.IOException;

public final class PrimitiveValueEncoder implements ValueEncoder {

	public final int mode;

	public PrimitiveValueEncoder(int mode)
	{
		this.mode = mode;
	}

	@Override
	public final void encode(Object value, Object valueEncoderContext) throws IOException {
		// The casts are unchecked, so a value of the wrong type for the mode throws
		// ClassCastException, and a null Boolean fails when unboxed.
		switch (mode)
		{
			case 0:
				((ValueEncoderContext) valueEncoderContext).add((String) value);
				break;
			default:
				((ValueEncoderContext) valueEncoderContext).add((Boolean) value);
				break;
		}
	}
}
