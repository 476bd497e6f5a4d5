// A stand-in for reCAPTCHA (com.google.android.recaptcha:recaptcha), which no registry here serves:
// the one member the app calls, under its shrunk name.
package com.google.android.recaptcha.internal;

/** Protocol buffer sizes. */
public final class zzln {
    /** The bytes that {@code value} takes as a varint: 1 up to 127, 2 up to 16383, 5 if negative. */
    public static int zzA(int value) {
        return (352 - Integer.numberOfLeadingZeros(value) * 9) >>> 6;
    }
}
