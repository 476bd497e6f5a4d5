/*
 * Holds one array of attribute resource identifiers; the private constructor prevents instances.
 */
package ru.galnelio.feature_subscriptions_impl;

public final class R$styleable {
    private R$styleable() {
    }

    public static final int[] attrIds = {2130969323, 2130969365, 2130970014, 2130970204};
}
