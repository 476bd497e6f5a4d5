package data.encoding;

import com.google.firebase.encoders.EncodingException;
import com.google.firebase.encoders.ObjectEncoder;

/**
 * This encoder never succeeds, whatever mode is stored.
 */
public final class UnsupportedTypeEncoder implements ObjectEncoder {

	public final int mode;

	public UnsupportedTypeEncoder(int mode)
	{
		this.mode = mode;
	}

	/**
	 * A null value throws NullPointerException from getClass instead of EncodingException.
	 */
	@Override
	public final void encode(Object value, Object objectEncoderContext) {
		// every mode rejects the value
		throw new EncodingException("Couldn't find encoder for type " + value.getClass().getCanonicalName());
	}
}
