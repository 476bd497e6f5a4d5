/*
 * Passes lastIdValue to lastId and overwrites scrollOffset, including with null.
 */
package ru.galnelio.osnova.mvvm.model

internal fun SubsitesByTagModel.DataLoader.applyRefreshResult(lastIdValue: Int?, scrollOffsetValue: Double?) {
    lastId.r(lastIdValue)
    scrollOffset = scrollOffsetValue
}
