/*
 * Performs a compare-and-set on an object field of an AbstractFuture, addressed by a raw Unsafe
 * offset, and returns whether the swap happened.
 */
package concurrent;

import com.google.common.util.concurrent.AbstractFuture;

import sun.misc.Unsafe;

/**
 * Utility class for dealing with {@code Future} fields
 */
public final class FutureFieldUpdater  {

    /**
     * Simple compare-and-set using {@link sun.misc.Unsafe}
     */
    public static boolean compareAndSetValue(
            Unsafe unsafe,
            AbstractFuture instance,
            long offset,
            Object expected,
            Object newValue
    ) {
        for (;;) {
            if (unsafe.compareAndSwapObject(instance, offset, expected, newValue)) {
                return true;
            }
            // After a failed swap the loop repeats only while the field still reads as expected;
            // once another value is seen it returns false.
            if (unsafe.getObject(instance, offset) != expected) {
                return false;
            }
        }
    }
}
