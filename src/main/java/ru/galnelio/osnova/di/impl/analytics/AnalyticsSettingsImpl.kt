/*
 * Supplies an injectable AnalyticsSettings with no overrides, so only interface defaults apply.
 */
package ru.galnelio.osnova.di.impl.analytics

import javax.inject.Inject
import ru.galnelio.feature_analytics_impl.settings.AnalyticsSettings

internal class AnalyticsSettingsImpl @Inject constructor() : AnalyticsSettings
