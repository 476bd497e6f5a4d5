/*
 * Declares an analytics settings contract that has no members yet.
 */
package ru.galnelio.feature_analytics_impl.settings

interface AnalyticsSettings {
}
