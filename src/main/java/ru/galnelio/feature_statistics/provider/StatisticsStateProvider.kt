/*
 * Injectable holder of an Android Context, with an empty companion object.
 */
package ru.galnelio.feature_statistics.provider

import android.content.Context
import javax.inject.Inject

class StatisticsStateProvider @Inject constructor(
    val context: Context
) {
    companion object
}
