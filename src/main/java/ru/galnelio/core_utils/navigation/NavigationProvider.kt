/*
 * Declares a navigation provider interface that has no members of its own.
 */
package ru.galnelio.core_utils.navigation

interface NavigationProvider
