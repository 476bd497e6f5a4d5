/*
 * Holds one attribute array of two resource IDs; the private constructor blocks instances.
 */
package ru.galnelio.osnova;

public final class R$styleable {
    public static final int[] attrs = { 2130969321, 2130969322 };

    private R$styleable() {
    }
}
