/*
 * Supplies the one flag that, with bind's permission, enables badge changing.
 */
package ru.galnelio.feature_badges_impl

interface BadgeSettings {

	val isBadgeEnabled: Boolean
}
