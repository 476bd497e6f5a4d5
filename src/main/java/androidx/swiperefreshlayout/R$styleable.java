/*
 * Holds a single one-element static int array; the class is never instantiated.
 */
package androidx.swiperefreshlayout;

public final class R$styleable {
    public static final int[] a;

    static {
        int[] attrs = {2130970029};
        a = attrs;
    }

    private R$styleable() {
    }
}
