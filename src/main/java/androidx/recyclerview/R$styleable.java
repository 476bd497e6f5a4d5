/*
 * Holds one static int array, a, built once in the static initializer; the private constructor
 * prevents instances.
 */
package androidx.recyclerview;

public final class R$styleable {
    public static final int[] a;

    static {
        int[] attrs = {16842948, 16842987, 16842993, 2130969206, 2130969207, 2130969208, 2130969209, 2130969210, 2130969422, 2130969826, 2130969950, 2130969973};
        a = attrs;
    }

    private R$styleable() {
    }
}
