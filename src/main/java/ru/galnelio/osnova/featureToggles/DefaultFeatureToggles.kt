/*
 * Defines a fixed list of feature toggles. Each entry pairs a string key with two values of the
 * toggle's type, and both price toggles pass the same constant for both values.
 */
package ru.galnelio.osnova.featureToggles

import ru.galnelio.feature_toggles.Feature

object DefaultFeatureToggles {
    /**
     * The underscore only groups digits, so the value is 29900; the max price below is 49900.
     */
    private const val DEFAULT_PRO_PRICE = 299_00
    private const val DEFAULT_PRO_MAX_PRICE = 499_00

    /**
     * Typed as Feature<*> so Boolean and Int toggles share one list.
     */
    val features: List<Feature<*>> = listOf(
        // test feature
        Feature<Boolean>(
            "feature_test",
            false,
            true
        ),
        // pro subscription price
        Feature<Int>(
            "subscription_pro_price",
            DEFAULT_PRO_PRICE,
            DEFAULT_PRO_PRICE
        ),
        // pro max subscription price
        Feature<Int>(
            "subscription_pro_max_price",
            DEFAULT_PRO_MAX_PRICE,
            DEFAULT_PRO_MAX_PRICE
        ),
        // new year feature
        Feature<Boolean>(
            "new_year_2026",
            false,
            false
        )
    )
}
