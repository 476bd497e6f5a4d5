/*
 * Holds styleable attribute arrays for the theme package. Each array lists attribute resource ids,
 * and an attribute's position in its array is its index in the obtained TypedArray.
 */
package ru.galnelio.osnova.theme;

public final class R$styleable {
    private R$styleable() {
    }

    public static final int[] attrs_7f040413 = {2130969619};
    public static final int[] attrs_7f040242 = {2130969154, 2130969516};
    public static final int[] attrs_7f040469 = {2130969705, 2130969706, 2130970203};
    public static final int[] attrs_7f0402f0 = {2130969328, 2130969333, 2130969970, 2130969971, 2130970132, 2130970134, 2130970138, 2130970152, 2130970187, 2130970188};
    public static final int[] attrs_7f040059 = {2130968665, 2130968666, 2130968667};
}
