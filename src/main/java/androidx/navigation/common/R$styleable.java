/*
 * Holds five static int arrays, a through e, which the static initializer fills once when the
 * class is first loaded.
 */
package androidx.navigation.common;

public final class R$styleable {
    public static final int[] a;
    public static final int[] b;
    public static final int[] c;
    public static final int[] d;
    public static final int[] e;

    static {
        a = new int[]{16842960, 2130969069, 2130969146, 2130969161, 2130969418, 2130969770, 2130969771, 2130969772, 2130969773, 2130969774, 2130969825};
        b = new int[]{16842755, 16843245, 2130968647, 2130969713};
        c = new int[]{16844014, 2130968578, 2130969631, 2130970269};
        d = new int[]{2130969975};
        e = new int[]{16842753, 16842960, 2130969832};
    }

    /**
     * Private, so the class only holds its static arrays and is never instantiated.
     */
    private R$styleable() {
    }
}
