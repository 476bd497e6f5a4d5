/*
 * Builds TabsUpdateData from count, badges and plus and ignores location; the constructor takes
 * badges before count.
 */
package ru.galnelio.osnova.mvvm.model

private fun combineTabsUpdate(
    count: Int,
    badges: Boolean,
    plus: Boolean,
    location: String
) = MainModel.TabsUpdateData(badges, count, plus)
